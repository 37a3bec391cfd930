/*
 * Turns the dialog_member_recharge_type layout into a typed holder of nineteen child views plus
 * its LinearLayout root. Either inflate overload builds the tree and passes its root to bind. bind
 * looks up each id in turn and collects the views as locals. Only when all of them are present
 * does it call the private constructor, which stores them in public final fields. Any id that is
 * absent stops the sequence at once and raises a NullPointerException that names that id. Callers
 * then use the fields directly, and getRoot returns the root that bind was given.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogMemberRechargeTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDialogRemark;

  @NonNull
  public final ImageView ivDialogCancel;

  /**
   * One of five LinearLayout fields, with llDialogCash, llDialogMember, llDialogScan and
   * llDialogWx. Each of these five is paired with an ImageView field of the same suffix, declared
   * further down.
   */
  @NonNull
  public final LinearLayout llDialogAlipay;

  @NonNull
  public final LinearLayout llDialogCash;

  @NonNull
  public final LinearLayout llDialogMember;

  /**
   * Declared as RelativeLayout, unlike the other LinearLayout fields, because bind assigns it with
   * the type given at its lookup.
   */
  @NonNull
  public final RelativeLayout llDialogMoney;

  @NonNull
  public final LinearLayout llDialogRemark;

  @NonNull
  public final LinearLayout llDialogScan;

  @NonNull
  public final LinearLayout llDialogWx;

  /**
   * Held as an ImageView, as are tvDialogCash, tvDialogMember, tvDialogScan and tvDialogWx. Only
   * ImageView methods are available on these fields, even though the other fields with this prefix
   * are TextViews.
   */
  @NonNull
  public final ImageView tvDialogAlipay;

  @NonNull
  public final ImageView tvDialogCash;

  @NonNull
  public final TextView tvDialogConfirm;

  @NonNull
  public final ImageView tvDialogMember;

  @NonNull
  public final TextView tvDialogMoney;

  @NonNull
  public final TextView tvDialogPresentMoney;

  @NonNull
  public final TextView tvDialogRechargeMoney;

  @NonNull
  public final ImageView tvDialogScan;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final ImageView tvDialogWx;

  /**
   * Private and assignment-only, so bind decides which views an instance holds, and every field is
   * already non-null once the object exists.
   */
  private DialogMemberRechargeTypeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDialogRemark, @NonNull ImageView ivDialogCancel,
      @NonNull LinearLayout llDialogAlipay, @NonNull LinearLayout llDialogCash,
      @NonNull LinearLayout llDialogMember, @NonNull RelativeLayout llDialogMoney,
      @NonNull LinearLayout llDialogRemark, @NonNull LinearLayout llDialogScan,
      @NonNull LinearLayout llDialogWx, @NonNull ImageView tvDialogAlipay,
      @NonNull ImageView tvDialogCash, @NonNull TextView tvDialogConfirm,
      @NonNull ImageView tvDialogMember, @NonNull TextView tvDialogMoney,
      @NonNull TextView tvDialogPresentMoney, @NonNull TextView tvDialogRechargeMoney,
      @NonNull ImageView tvDialogScan, @NonNull TextView tvDialogTitle,
      @NonNull ImageView tvDialogWx) {
    this.rootView = rootView;
    this.etDialogRemark = etDialogRemark;
    this.ivDialogCancel = ivDialogCancel;
    this.llDialogAlipay = llDialogAlipay;
    this.llDialogCash = llDialogCash;
    this.llDialogMember = llDialogMember;
    this.llDialogMoney = llDialogMoney;
    this.llDialogRemark = llDialogRemark;
    this.llDialogScan = llDialogScan;
    this.llDialogWx = llDialogWx;
    this.tvDialogAlipay = tvDialogAlipay;
    this.tvDialogCash = tvDialogCash;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvDialogMember = tvDialogMember;
    this.tvDialogMoney = tvDialogMoney;
    this.tvDialogPresentMoney = tvDialogPresentMoney;
    this.tvDialogRechargeMoney = tvDialogRechargeMoney;
    this.tvDialogScan = tvDialogScan;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDialogWx = tvDialogWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberRechargeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The root's layout_ attributes therefore get no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberRechargeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching happens only through the addView
    // call below, and that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_member_recharge_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberRechargeTypeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The lookups follow the order of the constructor's parameters. If several views are
      // missing, only the first one reached is reported: for example, a missing et_dialog_remark
      // is named even when tv_dialog_wx is missing too.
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

      id = R.id.ll_dialog_alipay;
      LinearLayout llDialogAlipay = ViewBindings.findChildViewById(rootView, id);
      if (llDialogAlipay == null) {
        break missingId;
      }

      id = R.id.ll_dialog_cash;
      LinearLayout llDialogCash = ViewBindings.findChildViewById(rootView, id);
      if (llDialogCash == null) {
        break missingId;
      }

      id = R.id.ll_dialog_member;
      LinearLayout llDialogMember = ViewBindings.findChildViewById(rootView, id);
      if (llDialogMember == null) {
        break missingId;
      }

      id = R.id.ll_dialog_money;
      RelativeLayout llDialogMoney = ViewBindings.findChildViewById(rootView, id);
      if (llDialogMoney == null) {
        break missingId;
      }

      id = R.id.ll_dialog_remark;
      LinearLayout llDialogRemark = ViewBindings.findChildViewById(rootView, id);
      if (llDialogRemark == null) {
        break missingId;
      }

      id = R.id.ll_dialog_scan;
      LinearLayout llDialogScan = ViewBindings.findChildViewById(rootView, id);
      if (llDialogScan == null) {
        break missingId;
      }

      id = R.id.ll_dialog_wx;
      LinearLayout llDialogWx = ViewBindings.findChildViewById(rootView, id);
      if (llDialogWx == null) {
        break missingId;
      }

      id = R.id.tv_dialog_alipay;
      ImageView tvDialogAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAlipay == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cash;
      ImageView tvDialogCash = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCash == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_member;
      ImageView tvDialogMember = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMember == null) {
        break missingId;
      }

      id = R.id.tv_dialog_money;
      TextView tvDialogMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMoney == null) {
        break missingId;
      }

      id = R.id.tv_dialog_present_money;
      TextView tvDialogPresentMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPresentMoney == null) {
        break missingId;
      }

      id = R.id.tv_dialog_recharge_money;
      TextView tvDialogRechargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRechargeMoney == null) {
        break missingId;
      }

      id = R.id.tv_dialog_scan;
      ImageView tvDialogScan = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScan == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_wx;
      ImageView tvDialogWx = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogWx == null) {
        break missingId;
      }

      // This line is reached only after all nineteen lookups have succeeded. Only then is the root
      // cast, so a root that is not a LinearLayout throws ClassCastException here.
      return new DialogMemberRechargeTypeBinding((LinearLayout) rootView, etDialogRemark,
          ivDialogCancel, llDialogAlipay, llDialogCash, llDialogMember, llDialogMoney,
          llDialogRemark, llDialogScan, llDialogWx, tvDialogAlipay, tvDialogCash, tvDialogConfirm,
          tvDialogMember, tvDialogMoney, tvDialogPresentMoney, tvDialogRechargeMoney, tvDialogScan,
          tvDialogTitle, tvDialogWx);
    }
    // The only way out of the labelled block other than the return is a break, so id holds the
    // first id that failed. getResourceName renders it as package:id/entry, so the message names
    // the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
