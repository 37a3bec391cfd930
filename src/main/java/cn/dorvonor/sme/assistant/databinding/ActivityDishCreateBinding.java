/*
 * Binds the activity_dish_create layout to three LinearLayout fields: inflate builds the tree and
 * calls bind, which looks up each child by id under the root. bind fails on the first one missing
 * with a NullPointerException naming it, and otherwise wraps the root and the three views in one
 * instance.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityDishCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llComboDish;

  @NonNull
  public final LinearLayout llCommonDish;

  @NonNull
  public final LinearLayout llWeightDish;

  /**
   * Private, so instances come only from bind after all three lookups succeed.
   */
  private ActivityDishCreateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llComboDish,
      @NonNull LinearLayout llCommonDish, @NonNull LinearLayout llWeightDish) {
    this.rootView = rootView;
    this.llComboDish = llComboDish;
    this.llCommonDish = llCommonDish;
    this.llWeightDish = llWeightDish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDishCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDishCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when a parent is given, so the returned root is the
    // layout's own view; attaching, when asked, is done by the addView call below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_dish_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDishCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Lookups run in order combo, common, weight; the first null leaves id at that entry for the
      // error message.
      id = R.id.ll_combo_dish;
      LinearLayout llComboDish = ViewBindings.findChildViewById(rootView, id);
      if (llComboDish == null) {
        break missingId;
      }

      id = R.id.ll_common_dish;
      LinearLayout llCommonDish = ViewBindings.findChildViewById(rootView, id);
      if (llCommonDish == null) {
        break missingId;
      }

      id = R.id.ll_weight_dish;
      LinearLayout llWeightDish = ViewBindings.findChildViewById(rootView, id);
      if (llWeightDish == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise a ClassCastException is
      // thrown instead.
      return new ActivityDishCreateBinding((LinearLayout) rootView, llComboDish, llCommonDish,
          llWeightDish);
    }
    // Only reached through a break, so the name reported is the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
