/*
 * Turns the dialog_member_recharge layout into a typed holder of twelve child views plus its
 * LinearLayout root. The two inflate overloads build the tree and hand the root to bind. bind
 * looks up each child by id in a fixed order and fails fast on the first one that is absent. If
 * all twelve are found, it passes them to the private constructor, which only stores them. Callers
 * read the views through the public final fields, and getRoot hands back the same root object that
 * bind received, for use as a dialog's content.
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

public final class DialogMemberRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDialogMoney;

  @NonNull
  public final ImageView ivDialogCancel;

  /**
   * Declared as RelativeLayout, as are llDialogIntegral and llDialogPresentMoney, while
   * llDialogRechargeMoney is a LinearLayout. The cast in bind takes whatever type the layout
   * actually declares for that id, so changing the view type in the layout means changing the type
   * here too.
   */
  @NonNull
  public final RelativeLayout llDialogCount;

  @NonNull
  public final RelativeLayout llDialogIntegral;

  @NonNull
  public final RelativeLayout llDialogPresentMoney;

  @NonNull
  public final LinearLayout llDialogRechargeMoney;

  @NonNull
  public final TextView tvDialogConfirm;

  @NonNull
  public final TextView tvDialogCount;

  @NonNull
  public final TextView tvDialogIntegral;

  @NonNull
  public final TextView tvDialogPresentMoney;

  @NonNull
  public final TextView tvDialogRechargeMoney;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null by the time
   * it exists.
   */
  private DialogMemberRechargeBinding(@NonNull LinearLayout rootView, @NonNull EditText etDialogMoney,
      @NonNull ImageView ivDialogCancel, @NonNull RelativeLayout llDialogCount,
      @NonNull RelativeLayout llDialogIntegral, @NonNull RelativeLayout llDialogPresentMoney,
      @NonNull LinearLayout llDialogRechargeMoney, @NonNull TextView tvDialogConfirm,
      @NonNull TextView tvDialogCount, @NonNull TextView tvDialogIntegral,
      @NonNull TextView tvDialogPresentMoney, @NonNull TextView tvDialogRechargeMoney,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.etDialogMoney = etDialogMoney;
    this.ivDialogCancel = ivDialogCancel;
    this.llDialogCount = llDialogCount;
    this.llDialogIntegral = llDialogIntegral;
    this.llDialogPresentMoney = llDialogPresentMoney;
    this.llDialogRechargeMoney = llDialogRechargeMoney;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvDialogCount = tvDialogCount;
    this.tvDialogIntegral = tvDialogIntegral;
    this.tvDialogPresentMoney = tvDialogPresentMoney;
    this.tvDialogRechargeMoney = tvDialogRechargeMoney;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The root's layout_ attributes are
    // then not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and any attaching happens in the explicit addView
    // below. Because of that, a caller asking to attach to a null parent gets a
    // NullPointerException at addView, not inside the inflater.
    View root = inflater.inflate(R.layout.dialog_member_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberRechargeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The lookups run in the same order as the constructor's parameters. When several ids are
      // missing, only the first one in this order is reported: if both et_dialog_money and
      // tv_dialog_title are absent, the message names et_dialog_money.
      id = R.id.et_dialog_money;
      EditText etDialogMoney = ViewBindings.findChildViewById(rootView, id);
      if (etDialogMoney == null) {
        break missingId;
      }

      id = R.id.iv_dialog_cancel;
      ImageView ivDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCancel == null) {
        break missingId;
      }

      id = R.id.ll_dialog_count;
      RelativeLayout llDialogCount = ViewBindings.findChildViewById(rootView, id);
      if (llDialogCount == null) {
        break missingId;
      }

      id = R.id.ll_dialog_integral;
      RelativeLayout llDialogIntegral = ViewBindings.findChildViewById(rootView, id);
      if (llDialogIntegral == null) {
        break missingId;
      }

      id = R.id.ll_dialog_present_money;
      RelativeLayout llDialogPresentMoney = ViewBindings.findChildViewById(rootView, id);
      if (llDialogPresentMoney == null) {
        break missingId;
      }

      id = R.id.ll_dialog_recharge_money;
      LinearLayout llDialogRechargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (llDialogRechargeMoney == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_count;
      TextView tvDialogCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCount == null) {
        break missingId;
      }

      id = R.id.tv_dialog_integral;
      TextView tvDialogIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogIntegral == null) {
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

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Runs only after every lookup has returned a view. The root itself is cast here, so a root
      // that is not a LinearLayout raises ClassCastException at this point, even when all children
      // exist.
      return new DialogMemberRechargeBinding((LinearLayout) rootView, etDialogMoney, ivDialogCancel,
          llDialogCount, llDialogIntegral, llDialogPresentMoney, llDialogRechargeMoney,
          tvDialogConfirm, tvDialogCount, tvDialogIntegral, tvDialogPresentMoney,
          tvDialogRechargeMoney, tvDialogTitle);
    }
    // The labelled block is left only through a break, so id still holds the id that failed.
    // getResourceName turns it into a name of the form package:id/entry for the message. An id the
    // resources cannot resolve would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
