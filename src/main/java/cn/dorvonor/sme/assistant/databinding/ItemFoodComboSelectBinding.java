/*
 * Binds item_food_combo_select to typed fields: a FrameLayout, a plain ImageView, a rounded food
 * image and two text views inside a ConstraintLayout. Both inflate overloads produce the view tree
 * and delegate to bind. bind checks that every listed child exists and has a compatible type, then
 * builds the holder. Any view missing from the layout stops binding with a NullPointerException
 * naming its id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A binding holds only references to views inside one inflated tree. Its lifetime and reuse are up
 * to the caller.
 */
public final class ItemFoodComboSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSelect;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final RoundedImageView imgFood;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  private ItemFoodComboSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSelect, @NonNull ImageView imgAdd, @NonNull RoundedImageView imgFood,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.flSelect = flSelect;
    this.imgAdd = imgAdd;
    this.imgFood = imgFood;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodComboSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no layout params are derived from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodComboSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when attachToParent is false. When true, the explicit
    // addView needs that parent to be non-null.
    View root = inflater.inflate(R.layout.item_food_combo_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodComboSelectBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups stop at the first missing view. Later ids in the list are never searched once one
    // fails.
    missingId: {
      id = R.id.fl_select;
      FrameLayout flSelect = ViewBindings.findChildViewById(rootView, id);
      if (flSelect == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_food;
      // The lookup's result type is inferred from the variable. If the view under img_food is not
      // a RoundedImageView, the assignment throws ClassCastException, not the missing-view error.
      RoundedImageView imgFood = ViewBindings.findChildViewById(rootView, id);
      if (imgFood == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reaching this return means all five lookups were non-null. The cast requires a
      // ConstraintLayout at the layout's root.
      return new ItemFoodComboSelectBinding((ConstraintLayout) rootView, flSelect, imgAdd, imgFood,
          textSubTitle, textTitle);
    }
    // With fl_select and img_add both absent, only fl_select is named, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
