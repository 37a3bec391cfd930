/*
 * Loads the dish manager screen layout and exposes its search box, action rows, two lists and
 * three text views as typed fields. The inflate overloads load R.layout.activity_dish_manager and
 * pass the result to bind. bind finds nine required child views by ID, in a fixed order, and
 * builds the binding only when every lookup succeeds. The root must be a FrameLayout, because bind
 * casts the given view to that type.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * All view fields are final and come from a single bind call, so they stay tied to one inflated
 * layout.
 */
public final class ActivityDishManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llBatchOperate;

  @NonNull
  public final LinearLayout llCreateDish;

  @NonNull
  public final LinearLayout llSortManage;

  @NonNull
  public final RecyclerView rvCateList;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvAllTitle;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and only after all nine views were
   * found.
   */
  private ActivityDishManagerBinding(@NonNull FrameLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout llBatchOperate, @NonNull LinearLayout llCreateDish,
      @NonNull LinearLayout llSortManage, @NonNull RecyclerView rvCateList,
      @NonNull RecyclerView rvProduct, @NonNull TextView tvAllTitle, @NonNull TextView tvSort,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llBatchOperate = llBatchOperate;
    this.llCreateDish = llCreateDish;
    this.llSortManage = llSortManage;
    this.rvCateList = rvCateList;
    this.rvProduct = rvProduct;
    this.tvAllTitle = tvAllTitle;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the FrameLayout passed to bind, which is the top of the inflated layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add getRoot() somewhere
   * itself.
   */
  @NonNull
  public static ActivityDishManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and attaches manually afterwards, so bind gets the layout
   * root rather than the parent that LayoutInflater would return if it attached. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityDishManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dish_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDishManagerBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the block is left early it holds the ID that failed.
    int id;
    // Each null lookup breaks out to the error path. Only a full pass over all nine IDs reaches
    // the constructor call.
    missingId: {
      id = R.id.et_search;
      // The lookup searches the views under rootView. A view with this ID but of a class other
      // than EditText fails the implicit cast with ClassCastException.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_batch_operate;
      LinearLayout llBatchOperate = ViewBindings.findChildViewById(rootView, id);
      if (llBatchOperate == null) {
        break missingId;
      }

      id = R.id.ll_create_dish;
      LinearLayout llCreateDish = ViewBindings.findChildViewById(rootView, id);
      if (llCreateDish == null) {
        break missingId;
      }

      id = R.id.ll_sort_manage;
      LinearLayout llSortManage = ViewBindings.findChildViewById(rootView, id);
      if (llSortManage == null) {
        break missingId;
      }

      // The two RecyclerView lookups are independent, and both are required. Views are checked in
      // the order written, so if et_search and tv_title are both absent, the error names
      // et_search.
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

      id = R.id.tv_all_title;
      TextView tvAllTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTitle == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a FrameLayout.
      return new ActivityDishManagerBinding((FrameLayout) rootView, etSearch, llBatchOperate,
          llCreateDish, llSortManage, rvCateList, rvProduct, tvAllTitle, tvSort, tvTitle);
    }
    // The message carries the resource name, e.g. "cn.dorvonor.sme.assistant:id/et_search", rather
    // than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The first missing view ends the bind with this exception, so no partly filled binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
