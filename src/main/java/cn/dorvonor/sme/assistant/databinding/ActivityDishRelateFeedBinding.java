/*
 * Loads the dish relate-feed screen layout and exposes its three buttons, select-all checkbox,
 * three rows, feed list and two text views as typed fields. The inflate overloads load
 * R.layout.activity_dish_relate_feed and hand the result to bind. bind resolves ten required views
 * by ID in a fixed order. It constructs the binding only when every one is found, and throws
 * naming the first missing ID otherwise.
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

/**
 * Holds the root and ten view references, all final and set once by the private constructor.
 */
public final class ActivityDishRelateFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFeedCreate;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final Button btnUnbind;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llUnbind;

  @NonNull
  public final RecyclerView rvFeed;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvQuantity;

  private ActivityDishRelateFeedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFeedCreate, @NonNull Button btnSort, @NonNull Button btnUnbind,
      @NonNull CheckBox cbAll, @NonNull LinearLayout llAll, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llUnbind, @NonNull RecyclerView rvFeed, @NonNull TextView tvGroupName,
      @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.btnFeedCreate = btnFeedCreate;
    this.btnSort = btnSort;
    this.btnUnbind = btnUnbind;
    this.cbAll = cbAll;
    this.llAll = llAll;
    this.llBtn = llBtn;
    this.llUnbind = llUnbind;
    this.rvFeed = rvFeed;
    this.tvGroupName = tvGroupName;
    this.tvQuantity = tvQuantity;
  }

  /**
   * Returns the LinearLayout bind was given, the top of the inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityDishRelateFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and then adds the root manually when asked. Letting
   * LayoutInflater attach would return the parent, and bind would search the wrong view. parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityDishRelateFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dish_relate_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDishRelateFeedBinding bind(@NonNull View rootView) {
    // Set immediately before each lookup, so on a break it holds the ID that was not found.
    int id;
    // A null result at any of the ten steps breaks to the error path. Only a full pass reaches the
    // constructor.
    missingId: {
      id = R.id.btn_feed_create;
      Button btnFeedCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedCreate == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      Button btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btn_unbind;
      Button btnUnbind = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbind == null) {
        break missingId;
      }

      id = R.id.cb_all;
      // The found view is cast to CheckBox on assignment, so a view of another class with ID
      // cb_all throws ClassCastException here rather than breaking out.
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_unbind;
      LinearLayout llUnbind = ViewBindings.findChildViewById(rootView, id);
      if (llUnbind == null) {
        break missingId;
      }

      // Lookups run in the order written, so if both rv_feed and tv_quantity are missing, the
      // reported ID is rv_feed.
      id = R.id.rv_feed;
      RecyclerView rvFeed = ViewBindings.findChildViewById(rootView, id);
      if (rvFeed == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new ActivityDishRelateFeedBinding((LinearLayout) rootView, btnFeedCreate, btnSort,
          btnUnbind, cbAll, llAll, llBtn, llUnbind, rvFeed, tvGroupName, tvQuantity);
    }
    // Turns the numeric ID into its full name, e.g. "cn.dorvonor.sme.assistant:id/rv_feed", so the
    // exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The first absent view ends binding here, so callers never receive a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
