/*
 * Wraps the dialog_member_more layout, a LinearLayout root with password and remark EditTexts, a
 * cancel icon, and four text views for confirm, give money, recharge money and title. Callers get
 * an instance from either inflate overload or from bind on an existing view. bind checks the seven
 * children in declaration order and throws on the first absent one, so no half-filled binding is
 * ever returned.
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

public final class DialogMemberMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The password field is a plain EditText here; any input type or masking comes from the layout,
   * not from this class.
   */
  @NonNull
  public final EditText etDialogPassword;

  @NonNull
  public final EditText etDialogRemark;

  @NonNull
  public final ImageView ivDialogCancel;

  @NonNull
  public final TextView tvDialogConfirm;

  /**
   * The two money fields are TextViews rather than EditTexts, so unlike the password and remark
   * fields they are not editable by default.
   */
  @NonNull
  public final TextView tvDialogGiveMoney;

  @NonNull
  public final TextView tvDialogRechargeMoney;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogMemberMoreBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDialogPassword, @NonNull EditText etDialogRemark,
      @NonNull ImageView ivDialogCancel, @NonNull TextView tvDialogConfirm,
      @NonNull TextView tvDialogGiveMoney, @NonNull TextView tvDialogRechargeMoney,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.etDialogPassword = etDialogPassword;
    this.etDialogRemark = etDialogRemark;
    this.ivDialogCancel = ivDialogCancel;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvDialogGiveMoney = tvDialogGiveMoney;
    this.tvDialogRechargeMoney = tvDialogRechargeMoney;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes have no parent to resolve
    // against and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_member_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberMoreBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks is password, remark, cancel, confirm, give money, recharge money, title;
    // a layout missing both the recharge and title views reports tv_dialog_recharge_money.
    missingId: {
      id = R.id.et_dialog_password;
      EditText etDialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (etDialogPassword == null) {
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

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_give_money;
      TextView tvDialogGiveMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogGiveMoney == null) {
        break missingId;
      }

      id = R.id.tv_dialog_recharge_money;
      TextView tvDialogRechargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRechargeMoney == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The constructor arguments follow the same order as the fields, and the root is cast to
      // LinearLayout only at this point.
      return new DialogMemberMoreBinding((LinearLayout) rootView, etDialogPassword, etDialogRemark,
          ivDialogCancel, tvDialogConfirm, tvDialogGiveMoney, tvDialogRechargeMoney,
          tvDialogTitle);
    }
    // The root view's Resources resolve the ID, so the message reads as a full resource name
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
