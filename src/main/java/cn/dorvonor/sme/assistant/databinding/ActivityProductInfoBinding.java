/*
 * Binds the 28 required child views of the activity_product_info layout, under a LinearLayout
 * root, to typed fields. These are a BannerViewPager, four buttons, three images, a RecyclerView,
 * a nested AppTopBinding for an included layout, five layout containers, twelve TextViews and one
 * plain View. bind looks them up one by one in declaration order, and the first missing ID ends
 * the search with a NullPointerException naming it. Both inflate overloads inflate the layout
 * without attaching, optionally add it to a parent, and hand the root to bind. bind is the only
 * caller of the private constructor.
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

import com.zhpan.bannerview.BannerViewPager;

public final class ActivityProductInfoBinding implements ViewBinding {
  /**
   * The view bind received, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BannerViewPager; bind's assignment casts to it, so a view with this ID of another
   * class throws ClassCastException.
   */
  @NonNull
  public final BannerViewPager advBanner;

  @NonNull
  public final Button btnChosen;

  @NonNull
  public final Button btnOrder;

  @NonNull
  public final Button btnOutOfStock;

  @NonNull
  public final Button btnSelected;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final LinearLayout llOrderButton;

  /**
   * Holds a nested AppTopBinding rather than a view; the included layout's own children are
   * reached through it.
   */
  @NonNull
  public final AppTopBinding llTop;

  /**
   * Declared as a FrameLayout; the lookup's cast fails if the view under rl_content is not one.
   */
  @NonNull
  public final FrameLayout rlContent;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final RecyclerView rvProductList;

  @NonNull
  public final TextView tvBadge;

  /**
   * Typed as a LinearLayout, not a TextView, so TextView methods are not available on it without a
   * cast.
   */
  @NonNull
  public final LinearLayout tvClean;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrivilege;

  @NonNull
  public final TextView tvPrivilegeInfo;

  @NonNull
  public final TextView tvRegularPrice;

  @NonNull
  public final TextView tvRegularPriceName;

  @NonNull
  public final TextView tvTotal;

  /**
   * A plain View, so a view of any class with the v_bg ID satisfies the lookup.
   */
  @NonNull
  public final View vBg;

  /**
   * Takes the root plus the 28 found views in field order; every argument is non-null because bind
   * calls this only after all lookups pass.
   */
  private ActivityProductInfoBinding(@NonNull LinearLayout rootView,
      @NonNull BannerViewPager advBanner, @NonNull Button btnChosen, @NonNull Button btnOrder,
      @NonNull Button btnOutOfStock, @NonNull Button btnSelected, @NonNull ImageView ivAdd,
      @NonNull ImageView ivIcon, @NonNull ImageView ivSub, @NonNull LinearLayout llOrderButton,
      @NonNull AppTopBinding llTop, @NonNull FrameLayout rlContent,
      @NonNull RelativeLayout rlIcon, @NonNull RelativeLayout rlName,
      @NonNull RecyclerView rvProductList, @NonNull TextView tvBadge,
      @NonNull LinearLayout tvClean, @NonNull TextView tvContent, @NonNull TextView tvCount,
      @NonNull TextView tvMoney, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvPrice, @NonNull TextView tvPrivilege,
      @NonNull TextView tvPrivilegeInfo, @NonNull TextView tvRegularPrice,
      @NonNull TextView tvRegularPriceName, @NonNull TextView tvTotal, @NonNull View vBg) {
    this.rootView = rootView;
    this.advBanner = advBanner;
    this.btnChosen = btnChosen;
    this.btnOrder = btnOrder;
    this.btnOutOfStock = btnOutOfStock;
    this.btnSelected = btnSelected;
    this.ivAdd = ivAdd;
    this.ivIcon = ivIcon;
    this.ivSub = ivSub;
    this.llOrderButton = llOrderButton;
    this.llTop = llTop;
    this.rlContent = rlContent;
    this.rlIcon = rlIcon;
    this.rlName = rlName;
    this.rvProductList = rvProductList;
    this.tvBadge = tvBadge;
    this.tvClean = tvClean;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
    this.tvPrivilege = tvPrivilege;
    this.tvPrivilegeInfo = tvPrivilegeInfo;
    this.tvRegularPrice = tvRegularPrice;
    this.tvRegularPriceName = tvRegularPriceName;
    this.tvTotal = tvTotal;
    this.vBg = vBg;
  }

  @NonNull
  public static ActivityProductInfoBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up; after a break it is the ID that failed.
    int id;
    // Each of the 28 lookups below either assigns a local or breaks out to the throw at the end of
    // this block; their order decides which missing ID is reported first.
    missingId: {
      id = R.id.advBanner;
      BannerViewPager advBanner = ViewBindings.findChildViewById(rootView, id);
      if (advBanner == null) {
        break missingId;
      }

      id = R.id.btn_chosen;
      Button btnChosen = ViewBindings.findChildViewById(rootView, id);
      if (btnChosen == null) {
        break missingId;
      }

      id = R.id.btn_order;
      Button btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.btn_out_of_stock;
      Button btnOutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (btnOutOfStock == null) {
        break missingId;
      }

      id = R.id.btn_selected;
      Button btnSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnSelected == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.ll_order_button;
      LinearLayout llOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (llOrderButton == null) {
        break missingId;
      }

      id = R.id.ll_top;
      // Found as a plain View and then wrapped by AppTopBinding.bind, so its exact class is not
      // checked here.
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // Runs in the middle of the lookups, so any exception from AppTopBinding.bind is raised
      // before rl_content and the later IDs are checked.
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

      id = R.id.rl_name;
      RelativeLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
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
      // The cast target is LinearLayout, matching the tvClean field type.
      LinearLayout tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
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

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_privilege;
      TextView tvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilege == null) {
        break missingId;
      }

      id = R.id.tv_privilege_info;
      TextView tvPrivilegeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeInfo == null) {
        break missingId;
      }

      id = R.id.tv_regular_price;
      TextView tvRegularPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularPrice == null) {
        break missingId;
      }

      id = R.id.tv_regular_price_name;
      TextView tvRegularPriceName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularPriceName == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // This is the last lookup; control reaches the return only once v_bg is found.
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the layout's root to be one; the arguments follow the
      // constructor's parameter order exactly.
      return new ActivityProductInfoBinding((LinearLayout) rootView, advBanner, btnChosen, btnOrder,
          btnOutOfStock, btnSelected, ivAdd, ivIcon, ivSub, llOrderButton, binding_llTop, rlContent,
          rlIcon, rlName, rvProductList, tvBadge, tvClean, tvContent, tvCount, tvMoney, tvName,
          tvNumber, tvPrice, tvPrivilege, tvPrivilegeInfo, tvRegularPrice, tvRegularPriceName,
          tvTotal, vBg);
    }
    // Example: with every view present except tv_price, id holds R.id.tv_price here, and the
    // message ends with the name getResourceName gives it, ending in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout that lacks a required view fails on bind instead
    // of on later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root, and any attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_product_info, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException; the root is added
    // before bind runs, so a bind failure leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Narrows ViewBinding's getRoot to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
