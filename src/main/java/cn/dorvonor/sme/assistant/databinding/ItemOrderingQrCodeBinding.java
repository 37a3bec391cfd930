/*
 * Binds the item_ordering_qr_code layout, whose root is a ConstraintLayout, to four fields:
 * btnSelected, ivQrCode, tvCodeName and tvSize. inflate creates the tree, and bind finds each
 * child by id and throws on the first one that is absent, so every field on a returned binding
 * refers to a real view.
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

public final class ItemOrderingQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so the view with this id in the layout must be a TextView or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnSelected;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvCodeName;

  @NonNull
  public final TextView tvSize;

  /**
   * Private; only bind calls it, once all four children exist.
   */
  private ItemOrderingQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSelected, @NonNull ImageView ivQrCode, @NonNull TextView tvCodeName,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.btnSelected = btnSelected;
    this.ivQrCode = ivQrCode;
    this.tvCodeName = tvCodeName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderingQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the root afterwards when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static ItemOrderingQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ordering_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderingQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. If iv_qr_code is missing, btnSelected is found, id stays
    // R.id.iv_qr_code, and tv_code_name and tv_size are never searched.
    missingId: {
      id = R.id.btn_selected;
      TextView btnSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnSelected == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_code_name;
      TextView tvCodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemOrderingQrCodeBinding((ConstraintLayout) rootView, btnSelected, ivQrCode,
          tvCodeName, tvSize);
    }
    // Reached only through a break, so id is always the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
