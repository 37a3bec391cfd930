/*
 * Binds the item_food_combo layout to typed fields: a rounded food image and four text views under
 * a ConstraintLayout root. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child by id and builds the holder, so it is the one place where the
 * layout's shape is checked. A caller that already has an inflated view can call bind directly and
 * gets the same checks.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every field is final and set once in the private constructor, so an instance keeps pointing at
 * the same views for its whole life.
 */
public final class ItemFoodComboBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imgFood;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView textSku;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  private ItemFoodComboBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView imgFood,
      @NonNull TextView textSize, @NonNull TextView textSku, @NonNull TextView textSubTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imgFood = imgFood;
    this.textSize = textSize;
    this.textSku = textSku;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodComboBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater even when not attaching, so the root's layout params
    // are built for that container. Attaching is done separately through addView, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_food_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodComboBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Every lookup leaves this block on its first null result. The success path returns from
    // inside, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.img_food;
      RoundedImageView imgFood = ViewBindings.findChildViewById(rootView, id);
      if (imgFood == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_sku;
      TextView textSku = ViewBindings.findChildViewById(rootView, id);
      if (textSku == null) {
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

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemFoodComboBinding((ConstraintLayout) rootView, imgFood, textSize, textSku,
          textSubTitle, textTitle);
    }
    // Lookups run in a fixed order, so only the first absent id is reported. If both text_size and
    // text_title are absent, the message names text_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
