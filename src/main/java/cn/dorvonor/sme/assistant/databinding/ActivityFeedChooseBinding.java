/*
 * Provides typed references to the ten child views of the activity_feed_choose layout: a Button, a
 * CheckBox, three LinearLayouts, two RecyclerViews and three TextViews, all under a LinearLayout
 * root. inflate creates the view tree and immediately hands its root to bind, which resolves each
 * child by id in a fixed order. The instance is built only when every lookup returns a view; the
 * first absent id instead produces a NullPointerException that names it.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityFeedChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final LinearLayout llAllSelect;

  @NonNull
  public final LinearLayout llCreateCate;

  @NonNull
  public final LinearLayout llCreateProduct;

  @NonNull
  public final RecyclerView rvCateList;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvGroupSelect;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  private ActivityFeedChooseBinding(@NonNull LinearLayout rootView, @NonNull Button btnSure,
      @NonNull CheckBox cbAll, @NonNull LinearLayout llAllSelect,
      @NonNull LinearLayout llCreateCate, @NonNull LinearLayout llCreateProduct,
      @NonNull RecyclerView rvCateList, @NonNull RecyclerView rvProduct,
      @NonNull TextView tvGroupSelect, @NonNull TextView tvNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.cbAll = cbAll;
    this.llAllSelect = llAllSelect;
    this.llCreateCate = llCreateCate;
    this.llCreateProduct = llCreateProduct;
    this.rvCateList = rvCateList;
    this.rvProduct = rvProduct;
    this.tvGroupSelect = tvGroupSelect;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same LinearLayout that bind received, not a copy or a fresh lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedChooseBinding bind(@NonNull View rootView) {
    int id;
    // Each step first stores the id it is about to search for, so at any break id identifies
    // exactly the view that was missing. If both rv_cate_list and tv_num are absent, only
    // rv_cate_list is reported, because it is checked first and the block ends there.
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cb_all;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.ll_all_select;
      LinearLayout llAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (llAllSelect == null) {
        break missingId;
      }

      id = R.id.ll_create_cate;
      LinearLayout llCreateCate = ViewBindings.findChildViewById(rootView, id);
      if (llCreateCate == null) {
        break missingId;
      }

      id = R.id.ll_create_product;
      LinearLayout llCreateProduct = ViewBindings.findChildViewById(rootView, id);
      if (llCreateProduct == null) {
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

      id = R.id.tv_group_select;
      TextView tvGroupSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSelect == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups are non-null; the cast to LinearLayout still throws
      // ClassCastException if the layout root has another type.
      return new ActivityFeedChooseBinding((LinearLayout) rootView, btnSure, cbAll, llAllSelect,
          llCreateCate, llCreateProduct, rvCateList, rvProduct, tvGroupSelect, tvNum, tvTitle);
    }
    // Converts the numeric id into its resource name, which only happens on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
