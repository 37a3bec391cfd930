/*
 * Binds the dialog_header_style_1 layout, whose root element is itself the title TextView. The
 * root and dialogModalTitle therefore refer to the same object. bind does no id lookup at all. It
 * checks for null and casts.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;

public final class DialogHeaderStyle1Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView dialogModalTitle;

  private DialogHeaderStyle1Binding(@NonNull TextView rootView,
      @NonNull TextView dialogModalTitle) {
    this.rootView = rootView;
    this.dialogModalTitle = dialogModalTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeaderStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeaderStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the TextView root and not the parent.
    View root = inflater.inflate(R.layout.dialog_header_style_1, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeaderStyle1Binding bind(@NonNull View rootView) {
    // Checked explicitly even though the parameter is marked non-null. The exception message is
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView dialogModalTitle = (TextView) rootView;

    return new DialogHeaderStyle1Binding((TextView) rootView, dialogModalTitle);
  }
}
