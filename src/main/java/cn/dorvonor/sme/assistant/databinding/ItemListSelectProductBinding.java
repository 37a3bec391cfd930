/*
 * Binds a selectable product row inflated from R.layout.item_list_select_product, holding a
 * LinearLayout root and eleven children found by id, among them a CheckBox and five TextViews
 * including tvSpeString. The inflate overloads inflate the layout, attach it only on request, and
 * pass the root to bind. bind looks up the ids one after another and builds the binding through
 * the private constructor only if none is missing; the first missing id is reported in a
 * NullPointerException. As a result every public field of a returned instance refers to a view
 * inside its root.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemListSelectProductBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose LinearLayout return type relies on the cast done in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as CheckBox, so bind accepts only a view of that class under R.id.checkbox.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llTakeDown;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSellOut;

  /**
   * Assigned from R.id.tv_spe_string, the one lookup between tv_sell_out and tv_status.
   */
  @NonNull
  public final TextView tvSpeString;

  @NonNull
  public final TextView tvStatus;

  private ItemListSelectProductBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull FrameLayout flImage, @NonNull ImageView imageView2, @NonNull ImageView ivImage,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llTakeDown, @NonNull TextView tvMoney,
      @NonNull TextView tvName, @NonNull TextView tvSellOut, @NonNull TextView tvSpeString,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.flImage = flImage;
    this.imageView2 = imageView2;
    this.ivImage = ivImage;
    this.llDelete = llDelete;
    this.llTakeDown = llTakeDown;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvSellOut = tvSellOut;
    this.tvSpeString = tvSpeString;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSelectProductBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups share one exit; each null result breaks out with id still naming that lookup,
    // so if checkbox and fl_image are found but imageView2 is not, id is R.id.imageView2 and later
    // ids are never checked.
    missingId: {
      id = R.id.checkbox;
      // The lookup returns whatever type the variable has, so a non-CheckBox view under this id
      // throws ClassCastException here.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_take_down;
      LinearLayout llTakeDown = ViewBindings.findChildViewById(rootView, id);
      if (llTakeDown == null) {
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

      id = R.id.tv_sell_out;
      TextView tvSellOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSellOut == null) {
        break missingId;
      }

      id = R.id.tv_spe_string;
      TextView tvSpeString = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeString == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Argument order must match the constructor, which pairs each TextView by position; swapping
      // tvSellOut and tvSpeString would still compile because both are TextViews.
      return new ItemListSelectProductBinding((LinearLayout) rootView, checkbox, flImage, imageView2,
          ivImage, llDelete, llTakeDown, tvMoney, tvName, tvSellOut, tvSpeString, tvStatus);
    }
    // id here is always the one that failed, because every path into this code comes from a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemListSelectProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root gets no layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSelectProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below so that bind receives the
    // layout's root whether or not it is attached.
    View root = inflater.inflate(R.layout.item_list_select_product, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }
}
