/*
 * Wraps the dialog_member_integral_change layout: a LinearLayout root with two EditTexts, a cancel
 * icon, two selectable icons and a confirm text. bind resolves all six children by ID in
 * declaration order. It returns a binding only when each child is present, and otherwise throws a
 * NullPointerException naming the first missing ID. The fields are final, so one binding keeps
 * referring to the same view objects.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogMemberIntegralChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDialogIntegral;

  @NonNull
  public final EditText etDialogRemark;

  @NonNull
  public final ImageView ivDialogCancel;

  /**
   * ivDialogSelect1 and ivDialogSelect2 are separate fields and nothing here links them, so any
   * choice between the two has to be kept by the caller.
   */
  @NonNull
  public final ImageView ivDialogSelect1;

  @NonNull
  public final ImageView ivDialogSelect2;

  @NonNull
  public final TextView tvDialogConfirm;

  private DialogMemberIntegralChangeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDialogIntegral, @NonNull EditText etDialogRemark,
      @NonNull ImageView ivDialogCancel, @NonNull ImageView ivDialogSelect1,
      @NonNull ImageView ivDialogSelect2, @NonNull TextView tvDialogConfirm) {
    this.rootView = rootView;
    this.etDialogIntegral = etDialogIntegral;
    this.etDialogRemark = etDialogRemark;
    this.ivDialogCancel = ivDialogCancel;
    this.ivDialogSelect1 = ivDialogSelect1;
    this.ivDialogSelect2 = ivDialogSelect2;
    this.tvDialogConfirm = tvDialogConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberIntegralChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberIntegralChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Whatever attachToParent says, the inflater never attaches; the branch below does, so the
    // bound root is always the inflated view.
    View root = inflater.inflate(R.layout.dialog_member_integral_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberIntegralChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_dialog_integral;
      EditText etDialogIntegral = ViewBindings.findChildViewById(rootView, id);
      if (etDialogIntegral == null) {
        break missingId;
      }

      id = R.id.et_dialog_remark;
      EditText etDialogRemark = ViewBindings.findChildViewById(rootView, id);
      if (etDialogRemark == null) {
        break missingId;
      }

      id = R.id.iv_dialog_cancel;
      ImageView ivDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCancel == null) {
        break missingId;
      }

      // The two select icons are looked up after the cancel icon; if both select1 and select2 are
      // missing, only iv_dialog_select1 is reported.
      id = R.id.iv_dialog_select1;
      ImageView ivDialogSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogSelect1 == null) {
        break missingId;
      }

      id = R.id.iv_dialog_select2;
      ImageView ivDialogSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogSelect2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      return new DialogMemberIntegralChangeBinding((LinearLayout) rootView, etDialogIntegral,
          etDialogRemark, ivDialogCancel, ivDialogSelect1, ivDialogSelect2, tvDialogConfirm);
    }
    // The resource name is built from id as it stood at the break, for example ending
    // id/et_dialog_remark when the integral field was found but the remark field was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
