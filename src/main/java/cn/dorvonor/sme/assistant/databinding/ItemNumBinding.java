/*
 * Wraps the item_num layout, whose root is a FrameLayout, and exposes its ImageView imgDelete and
 * TextView textNum as fields. inflate builds the view tree from the layout, and bind resolves both
 * children by id and throws if either is missing, so a returned binding always holds both.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemNumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final TextView textNum;

  /**
   * Private; bind calls it only once both children have been found.
   */
  private ItemNumBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgDelete,
      @NonNull TextView textNum) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.textNum = textNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from the XML until the caller adds it
   * somewhere.
   */
  @NonNull
  public static ItemNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent by hand only when attachToParent is true, and parent must then be
   * non-null.
   */
  @NonNull
  public static ItemNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // img_delete is checked before text_num, so if both are missing only img_delete appears in the
    // error.
    missingId: {
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so binding a view with another root type throws
      // ClassCastException even when both children are present.
      return new ItemNumBinding((FrameLayout) rootView, imgDelete, textNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
