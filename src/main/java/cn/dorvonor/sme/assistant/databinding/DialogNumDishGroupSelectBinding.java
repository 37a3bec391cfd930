/*
 * Binds the dialog_num_dish_group_select layout, whose FrameLayout root holds two LinearLayouts,
 * llAreaChose and llFixChose, exposed as final fields. The inflate overloads inflate the layout
 * and delegate to bind. bind finds both children by id before the private constructor runs, so a
 * binding always has both references set.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogNumDishGroupSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llAreaChose;

  @NonNull
  public final LinearLayout llFixChose;

  private DialogNumDishGroupSelectBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llAreaChose, @NonNull LinearLayout llFixChose) {
    this.rootView = rootView;
    this.llAreaChose = llAreaChose;
    this.llFixChose = llFixChose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumDishGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent never reaches
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumDishGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root; when attachToParent is true
    // the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_num_dish_group_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumDishGroupSelectBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.ll_area_chose;
      LinearLayout llAreaChose = ViewBindings.findChildViewById(rootView, id);
      if (llAreaChose == null) {
        break missingId;
      }

      // The lookup stops at the first absent child, so if both ids are missing only ll_area_chose
      // is reported.
      id = R.id.ll_fix_chose;
      LinearLayout llFixChose = ViewBindings.findChildViewById(rootView, id);
      if (llFixChose == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException here, even after both children were found.
      return new DialogNumDishGroupSelectBinding((FrameLayout) rootView, llAreaChose, llFixChose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
