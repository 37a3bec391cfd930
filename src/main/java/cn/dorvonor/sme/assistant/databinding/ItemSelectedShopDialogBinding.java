/*
 * Holds typed references to the views of the item_selected_shop_dialog layout, whose root is a
 * ConstraintLayout. inflate creates the layout and delegates to bind. bind looks up an ImageView,
 * a TextView and a plain View by ID, in that order, and either builds the binding or throws,
 * naming the first absent ID.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemSelectedShopDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelectShop;

  @NonNull
  public final TextView tvShopName;

  /**
   * Typed as View, so the view_line element may be any widget class without failing the lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemSelectedShopDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelectShop, @NonNull TextView tvShopName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivSelectShop = ivSelectShop;
    this.tvShopName = tvShopName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedShopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedShopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selected_shop_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedShopDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_select_shop;
      // The lookup result is cast to ImageView on assignment. An element with this ID but of
      // another class throws ClassCastException rather than reaching the missing-ID path.
      ImageView ivSelectShop = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectShop == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemSelectedShopDialogBinding((ConstraintLayout) rootView, ivSelectShop, tvShopName,
          viewLine);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // the layout's ID name instead of a raw integer. The unchecked NullPointerException that
    // follows reaches the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
