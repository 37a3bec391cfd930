/*
 * Binds the dialog_header_style_default layout, a FrameLayout root with cancel, ok and title
 * TextViews, and exposes them as final fields. inflate builds the tree and passes its root to
 * bind. bind finds each view by id in the order cancel, ok, title. It returns a binding only when
 * all three exist, and otherwise throws NullPointerException naming the first absent one.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogHeaderStyleDefaultBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot. bind casts the given root to this type, so the layout
   * must use it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogModalCancel;

  @NonNull
  public final TextView dialogModalOk;

  @NonNull
  public final TextView dialogModalTitle;

  private DialogHeaderStyleDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogModalCancel, @NonNull TextView dialogModalOk,
      @NonNull TextView dialogModalTitle) {
    this.rootView = rootView;
    this.dialogModalCancel = dialogModalCancel;
    this.dialogModalOk = dialogModalOk;
    this.dialogModalTitle = dialogModalTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeaderStyleDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeaderStyleDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent. A parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_header_style_default, parent, false);
    if (attachToParent) {
      // Added by hand only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeaderStyleDefaultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_modal_cancel;
      // First lookup, so with several views missing the message names dialog_modal_cancel.
      TextView dialogModalCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogModalCancel == null) {
        break missingId;
      }

      id = R.id.dialog_modal_ok;
      TextView dialogModalOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogModalOk == null) {
        break missingId;
      }

      id = R.id.dialog_modal_title;
      // Checked last. It is reported only when cancel and ok were both found.
      TextView dialogModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogModalTitle == null) {
        break missingId;
      }

      // All three lookups succeeded, so every field is non-null.
      return new DialogHeaderStyleDefaultBinding((FrameLayout) rootView, dialogModalCancel,
          dialogModalOk, dialogModalTitle);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
