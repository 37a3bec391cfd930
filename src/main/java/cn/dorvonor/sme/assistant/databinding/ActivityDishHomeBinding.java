/*
 * Loads the dish home screen layout and holds typed references to its views, so callers need not
 * look each one up. Both inflate overloads load R.layout.activity_dish_home and pass the result to
 * bind. Callers that already have the inflated view can call bind directly. bind looks up eight
 * required child views by ID and builds the binding only when all eight are found. The layout root
 * must be a LinearLayout, because bind casts it to that type.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.view.FoodManagerItemView;

/**
 * Holds the root view and one final reference for each required view. All of them are set once, in
 * the private constructor.
 */
public final class ActivityDishHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FoodManagerItemView llClassifyManage;

  @NonNull
  public final FoodManagerItemView llFeed;

  @NonNull
  public final FoodManagerItemView llMealBox;

  @NonNull
  public final FoodManagerItemView llPractice;

  @NonNull
  public final FoodManagerItemView llSpec;

  @NonNull
  public final FoodManagerItemView llUnitManagement;

  @NonNull
  public final RelativeLayout rlCreateDish;

  @NonNull
  public final RelativeLayout rlDishManager;

  private ActivityDishHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FoodManagerItemView llClassifyManage, @NonNull FoodManagerItemView llFeed,
      @NonNull FoodManagerItemView llMealBox, @NonNull FoodManagerItemView llPractice,
      @NonNull FoodManagerItemView llSpec, @NonNull FoodManagerItemView llUnitManagement,
      @NonNull RelativeLayout rlCreateDish, @NonNull RelativeLayout rlDishManager) {
    this.rootView = rootView;
    this.llClassifyManage = llClassifyManage;
    this.llFeed = llFeed;
    this.llMealBox = llMealBox;
    this.llPractice = llPractice;
    this.llSpec = llSpec;
    this.llUnitManagement = llUnitManagement;
    this.rlCreateDish = rlCreateDish;
    this.rlDishManager = rlDishManager;
  }

  /**
   * Returns the view that bind received, which is the top of the inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result, so the caller must place getRoot()
   * into a window or container itself.
   */
  @NonNull
  public static ActivityDishHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the root by hand when asked. With true,
   * LayoutInflater would return the parent instead of the layout root, and bind would then search
   * the wrong view. Passing a parent still lets its layout params be generated. When
   * attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityDishHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dish_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDishHomeBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the ID of the first view that was not
    // found.
    int id;
    // A missing view breaks out of this block to the error path below. Control reaches the return
    // only when all eight lookups succeed.
    missingId: {
      id = R.id.ll_classify_manage;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID. The generic result is cast to the variable's type, so a view of a different class with
      // this ID throws ClassCastException here.
      FoodManagerItemView llClassifyManage = ViewBindings.findChildViewById(rootView, id);
      if (llClassifyManage == null) {
        break missingId;
      }

      id = R.id.ll_feed;
      FoodManagerItemView llFeed = ViewBindings.findChildViewById(rootView, id);
      if (llFeed == null) {
        break missingId;
      }

      id = R.id.ll_meal_box;
      FoodManagerItemView llMealBox = ViewBindings.findChildViewById(rootView, id);
      if (llMealBox == null) {
        break missingId;
      }

      id = R.id.ll_practice;
      FoodManagerItemView llPractice = ViewBindings.findChildViewById(rootView, id);
      if (llPractice == null) {
        break missingId;
      }

      id = R.id.ll_spec;
      FoodManagerItemView llSpec = ViewBindings.findChildViewById(rootView, id);
      if (llSpec == null) {
        break missingId;
      }

      id = R.id.ll_unit_management;
      FoodManagerItemView llUnitManagement = ViewBindings.findChildViewById(rootView, id);
      if (llUnitManagement == null) {
        break missingId;
      }

      id = R.id.rl_create_dish;
      RelativeLayout rlCreateDish = ViewBindings.findChildViewById(rootView, id);
      if (rlCreateDish == null) {
        break missingId;
      }

      id = R.id.rl_dish_manager;
      RelativeLayout rlDishManager = ViewBindings.findChildViewById(rootView, id);
      if (rlDishManager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is handed the root of another layout.
      return new ActivityDishHomeBinding((LinearLayout) rootView, llClassifyManage, llFeed,
          llMealBox, llPractice, llSpec, llUnitManagement, rlCreateDish, rlDishManager);
    }
    // getResourceName returns the full name, e.g. "cn.dorvonor.sme.assistant:id/ll_feed" when ll_feed
    // is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any one of the eight IDs therefore fails here at bind time, not later at
    // a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
