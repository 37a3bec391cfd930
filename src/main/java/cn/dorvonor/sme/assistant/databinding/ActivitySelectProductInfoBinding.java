/*
 * Holds references to the seventeen views inflated from R.layout.activity_select_product_info, one
 * of them wrapped in a nested AppTopBinding. Both inflate overloads end in bind, and bind can also
 * be called on a view tree that already exists. bind looks up each id in a fixed order, from
 * btn_order to v_bg, and stops at the first one that is absent. Only when all are present does it
 * call the private constructor, so each public field is non-null for the life of the instance.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivitySelectProductInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOrder;

  @NonNull
  public final Button btnSelected;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llOrderButton;

  /**
   * A binding built from the view under R.id.ll_top, not that view itself, so its own fields are
   * reached through it.
   */
  @NonNull
  public final AppTopBinding llTop;

  @NonNull
  public final FrameLayout rlContent;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final RecyclerView rvProductList;

  @NonNull
  public final TextView tvBadge;

  /**
   * Typed as LinearLayout, so the view with id tv_clean must be one; a different widget type fails
   * with ClassCastException during bind.
   */
  @NonNull
  public final LinearLayout tvClean;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTotal;

  /**
   * Typed as plain View, so any widget type under R.id.v_bg satisfies the lookup.
   */
  @NonNull
  public final View vBg;

  /**
   * Private, so bind is the only caller, and it passes non-null views only.
   */
  private ActivitySelectProductInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnOrder,
      @NonNull Button btnSelected, @NonNull EditText etSearch, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llOrderButton, @NonNull AppTopBinding llTop,
      @NonNull FrameLayout rlContent, @NonNull RelativeLayout rlIcon,
      @NonNull RecyclerView rvProduct, @NonNull RecyclerView rvProductList,
      @NonNull TextView tvBadge, @NonNull LinearLayout tvClean, @NonNull TextView tvMoney,
      @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvTotal,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.btnSelected = btnSelected;
    this.etSearch = etSearch;
    this.ivIcon = ivIcon;
    this.llOrderButton = llOrderButton;
    this.llTop = llTop;
    this.rlContent = rlContent;
    this.rlIcon = rlIcon;
    this.rvProduct = rvProduct;
    this.rvProductList = rvProductList;
    this.tvBadge = tvBadge;
    this.tvClean = tvClean;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvTotal = tvTotal;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because LayoutInflater would otherwise return the parent and not the
    // new root. If attachToParent is set, the root is added to the parent below.
    View root = inflater.inflate(R.layout.activity_select_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProductInfoBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // A null result from any lookup breaks out of this block, so the return inside it runs only
    // when all seventeen views were found.
    missingId: {
      id = R.id.btn_order;
      Button btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.btn_selected;
      Button btnSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnSelected == null) {
        break missingId;
      }

      id = R.id.et_search;
      // findChildViewById's result is cast to the local variable's type, so a view of another type
      // under this id throws ClassCastException rather than breaking to the error path.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_order_button;
      LinearLayout llOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (llOrderButton == null) {
        break missingId;
      }

      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // Called before the remaining lookups and outside the null checks, so if AppTopBinding.bind
      // throws, that exception propagates as is and the lookups after ll_top never run.
      AppTopBinding binding_llTop = AppTopBinding.bind(llTop);

      id = R.id.rl_content;
      FrameLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_icon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.rv_product_list;
      RecyclerView rvProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductList == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      LinearLayout tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed, or ClassCastException
      // is thrown.
      return new ActivitySelectProductInfoBinding((LinearLayout) rootView, btnOrder, btnSelected,
          etSearch, ivIcon, llOrderButton, binding_llTop, rlContent, rlIcon, rvProduct,
          rvProductList, tvBadge, tvClean, tvMoney, tvName, tvNumber, tvTotal, vBg);
    }
    // Example: if et_search is the first id not found, id still holds R.id.et_search and the
    // message names that resource. Views after it in the order, such as iv_icon, are not checked,
    // so only one missing view is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
