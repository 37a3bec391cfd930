/*
 * Ties the product list screen layout to typed references. inflate builds the view tree from
 * R.layout.activity_product_list and hands its root to bind, which looks up twenty-two required
 * children by id and stores them in final public fields. The lookups run in a fixed order inside a
 * labeled block. The first one that comes back null aborts the block and raises a
 * NullPointerException naming that id. The ll_top child is wrapped in an AppTopBinding rather than
 * kept as a bare view, and getRoot hands back the top LinearLayout.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityProductListBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed only through getRoot. bind casts it to LinearLayout,
   * so a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOrder;

  @NonNull
  public final Button btnSelected;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final LinearLayout llOrder1;

  @NonNull
  public final LinearLayout llOrderButton;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * Holds the binding built from the ll_top view, not the view itself, so that included layout's
   * inner views are reached through this object.
   */
  @NonNull
  public final AppTopBinding llTop;

  @NonNull
  public final FrameLayout rlContent;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RecyclerView rvCateList;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final RecyclerView rvProductList;

  @NonNull
  public final TextView tvBadge;

  /**
   * Declared as a LinearLayout despite its prefix. bind assigns the found view to this type, so
   * the layout must keep a LinearLayout under tv_clean.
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
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrder1;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final View vBg;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned
   * non-null.
   */
  private ActivityProductListBinding(@NonNull LinearLayout rootView, @NonNull Button btnOrder,
      @NonNull Button btnSelected, @NonNull ImageView ivIcon, @NonNull LinearLayout llOrder,
      @NonNull LinearLayout llOrder1, @NonNull LinearLayout llOrderButton,
      @NonNull LinearLayout llSearch, @NonNull AppTopBinding llTop, @NonNull FrameLayout rlContent,
      @NonNull RelativeLayout rlIcon, @NonNull RecyclerView rvCateList,
      @NonNull RecyclerView rvProduct, @NonNull RecyclerView rvProductList,
      @NonNull TextView tvBadge, @NonNull LinearLayout tvClean, @NonNull TextView tvMoney,
      @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvOrder,
      @NonNull TextView tvOrder1, @NonNull TextView tvTotal, @NonNull View vBg) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.btnSelected = btnSelected;
    this.ivIcon = ivIcon;
    this.llOrder = llOrder;
    this.llOrder1 = llOrder1;
    this.llOrderButton = llOrderButton;
    this.llSearch = llSearch;
    this.llTop = llTop;
    this.rlContent = rlContent;
    this.rlIcon = rlIcon;
    this.rvCateList = rvCateList;
    this.rvProduct = rvProduct;
    this.rvProductList = rvProductList;
    this.tvBadge = tvBadge;
    this.tvClean = tvClean;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvOrder = tvOrder;
    this.tvOrder1 = tvOrder1;
    this.tvTotal = tvTotal;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root is inflated without a parent's layout params
   * and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so it can supply layout params. Attachment is left false so the
    // inflater returns the layout's own root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_product_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the top view of an activity_product_list tree. Each child is found
   * beneath it by id, and nothing is created or inflated here.
   */
  @NonNull
  public static ActivityProductListBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id.
    int id;
    // Every failed lookup breaks out of this block with id still set to the view it was looking
    // for, so falling past the block always means a view is missing. For example, if iv_icon and
    // tv_total are both absent, the break happens at iv_icon and only that name reaches the
    // message.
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

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_order;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_order_1;
      LinearLayout llOrder1 = ViewBindings.findChildViewById(rootView, id);
      if (llOrder1 == null) {
        break missingId;
      }

      id = R.id.ll_order_button;
      LinearLayout llOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (llOrderButton == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // Reached only after ll_top was found, so AppTopBinding.bind receives a non-null view from
      // here.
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

      id = R.id.rv_cate_list;
      RecyclerView rvCateList = ViewBindings.findChildViewById(rootView, id);
      if (rvCateList == null) {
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

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_order_1;
      TextView tvOrder1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder1 == null) {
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

      // Reached only when all twenty-two lookups succeeded; the cast requires the layout root to
      // be a LinearLayout.
      return new ActivityProductListBinding((LinearLayout) rootView, btnOrder, btnSelected, ivIcon,
          llOrder, llOrder1, llOrderButton, llSearch, binding_llTop, rlContent, rlIcon, rvCateList,
          rvProduct, rvProductList, tvBadge, tvClean, tvMoney, tvName, tvNumber, tvOrder, tvOrder1,
          tvTotal, vBg);
    }
    // Resources.getResourceName turns the numeric id into its package:type/entry name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
