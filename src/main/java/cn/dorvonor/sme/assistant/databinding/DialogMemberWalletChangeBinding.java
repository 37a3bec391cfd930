/*
 * Holds typed references to the views of the dialog_member_wallet_change layout, so callers reach
 * its ten child views without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind resolves every required child by id and only then constructs the
 * binding; it can also be called directly on a tree inflated elsewhere. All fields are final and
 * set once by the private constructor, so a binding never points at a partly resolved layout.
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

public final class DialogMemberWalletChangeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its LinearLayout type matches the cast that bind
   * applies to the root it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDialogGiveMoney;

  @NonNull
  public final EditText etDialogRechargeMoney;

  @NonNull
  public final EditText etDialogRemark;

  @NonNull
  public final ImageView ivDialogCancel;

  @NonNull
  public final ImageView ivDialogSelect1;

  @NonNull
  public final ImageView ivDialogSelect2;

  @NonNull
  public final LinearLayout llGiveMoney;

  @NonNull
  public final LinearLayout llRechargeMoney;

  @NonNull
  public final TextView tvDialogConfirm;

  @NonNull
  public final TextView tvDialogGiveMoney;

  /**
   * Only bind calls this, after every lookup has returned a non-null view; the constructor itself
   * checks nothing and simply stores the resolved views.
   */
  private DialogMemberWalletChangeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDialogGiveMoney, @NonNull EditText etDialogRechargeMoney,
      @NonNull EditText etDialogRemark, @NonNull ImageView ivDialogCancel,
      @NonNull ImageView ivDialogSelect1, @NonNull ImageView ivDialogSelect2,
      @NonNull LinearLayout llGiveMoney, @NonNull LinearLayout llRechargeMoney,
      @NonNull TextView tvDialogConfirm, @NonNull TextView tvDialogGiveMoney) {
    this.rootView = rootView;
    this.etDialogGiveMoney = etDialogGiveMoney;
    this.etDialogRechargeMoney = etDialogRechargeMoney;
    this.etDialogRemark = etDialogRemark;
    this.ivDialogCancel = ivDialogCancel;
    this.ivDialogSelect1 = ivDialogSelect1;
    this.ivDialogSelect2 = ivDialogSelect2;
    this.llGiveMoney = llGiveMoney;
    this.llRechargeMoney = llRechargeMoney;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvDialogGiveMoney = tvDialogGiveMoney;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use the root as that type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and its XML layout_ attributes get no
   * LayoutParams from a parent until the caller attaches it somewhere.
   */
  @NonNull
  public static DialogMemberWalletChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberWalletChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent, and
    // attaching happens separately below; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_member_wallet_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static DialogMemberWalletChangeBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      // Children are checked in alphabetical id order; if et_dialog_remark and iv_dialog_cancel
      // are both absent, the exception names et_dialog_remark because its break happens first.
      id = R.id.et_dialog_give_money;
      EditText etDialogGiveMoney = ViewBindings.findChildViewById(rootView, id);
      if (etDialogGiveMoney == null) {
        break missingId;
      }

      id = R.id.et_dialog_recharge_money;
      EditText etDialogRechargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (etDialogRechargeMoney == null) {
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

      id = R.id.ll_give_money;
      LinearLayout llGiveMoney = ViewBindings.findChildViewById(rootView, id);
      if (llGiveMoney == null) {
        break missingId;
      }

      id = R.id.ll_recharge_money;
      LinearLayout llRechargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeMoney == null) {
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

      // Reached only when all ten lookups succeeded; the cast still throws ClassCastException if
      // rootView is not a LinearLayout, even when every child exists.
      return new DialogMemberWalletChangeBinding((LinearLayout) rootView, etDialogGiveMoney,
          etDialogRechargeMoney, etDialogRemark, ivDialogCancel, ivDialogSelect1, ivDialogSelect2,
          llGiveMoney, llRechargeMoney, tvDialogConfirm, tvDialogGiveMoney);
    }
    // getResourceName gives the full package:type/entry form, for example
    // cn.dorvonor.sme.assistant:id/tv_dialog_confirm, so the message identifies exactly which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
