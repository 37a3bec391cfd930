/*
 * Binds the dialog_header_style_2 layout, a FrameLayout root holding a cancel TextView and a title
 * TextView. inflate creates the layout without attaching and hands its root to bind. bind looks up
 * the two ids in order and either returns a binding with both set or throws NullPointerException
 * naming the first absent id.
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

public final class DialogHeaderStyle2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogModalCancel;

  @NonNull
  public final TextView dialogModalTitle;

  private DialogHeaderStyle2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogModalCancel, @NonNull TextView dialogModalTitle) {
    this.rootView = rootView;
    this.dialogModalCancel = dialogModalCancel;
    this.dialogModalTitle = dialogModalTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeaderStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeaderStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the FrameLayout root, which bind
    // casts.
    View root = inflater.inflate(R.layout.dialog_header_style_2, parent, false);
    if (attachToParent) {
      // Done by hand only on request. A true flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeaderStyle2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_modal_cancel;
      // Cancel is looked up before the title, so it is the id reported when both are missing.
      TextView dialogModalCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogModalCancel == null) {
        break missingId;
      }

      id = R.id.dialog_modal_title;
      TextView dialogModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogModalTitle == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast requires the layout root to be a FrameLayout.
      return new DialogHeaderStyle2Binding((FrameLayout) rootView, dialogModalCancel,
          dialogModalTitle);
    }
    // id still holds the id whose lookup failed, and its name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
