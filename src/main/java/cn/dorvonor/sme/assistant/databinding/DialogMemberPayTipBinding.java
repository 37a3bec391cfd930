/*
 * Turns the dialog_member_pay_tip layout into a typed holder of its views. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds two buttons and two text views
 * under that root, then passes them to the private constructor together with the root cast to
 * LinearLayout. Callers reach the views through the public final fields and the root through
 * getRoot. Nothing is reassigned after construction, so each instance stays tied to the one tree
 * it was bound to.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogMemberPayTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView textMemberName;

  @NonNull
  public final TextView textMemberType;

  private DialogMemberPayTipBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull TextView textMemberName,
      @NonNull TextView textMemberType) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.textMemberName = textMemberName;
    this.textMemberType = textMemberType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberPayTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes cannot be resolved against a
    // container, and the root stays detached until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberPayTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout parameters are built for it.
    // Attaching is done by hand just below, so passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_member_pay_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberPayTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.text_member_name;
      TextView textMemberName = ViewBindings.findChildViewById(rootView, id);
      if (textMemberName == null) {
        break missingId;
      }

      id = R.id.text_member_type;
      TextView textMemberType = ViewBindings.findChildViewById(rootView, id);
      if (textMemberType == null) {
        break missingId;
      }

      // This line is reached only once all four lookups have succeeded. A root that is not a
      // LinearLayout then throws ClassCastException here instead of the missing-view exception.
      return new DialogMemberPayTipBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          textMemberName, textMemberType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
