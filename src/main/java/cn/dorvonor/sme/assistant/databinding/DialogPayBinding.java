/*
 * Binds the dialog_pay layout, exposing fifteen child views under a LinearLayout root: btnSubmit,
 * tvTotalPrice, ivClose and, for each of the suffixes Alipay, Cash, Member and Wx, an rl
 * container, an iv image and an ivPay image. inflate builds the tree and hands it to bind, which
 * checks all fifteen ids before constructing the binding, so no field is ever null. Callers hold
 * the binding and reach views through its public final fields; the class keeps no other state and
 * registers no listeners.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogPayBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivCash;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final ImageView ivPayAlipay;

  @NonNull
  public final ImageView ivPayCash;

  @NonNull
  public final ImageView ivPayMember;

  @NonNull
  public final ImageView ivPayWx;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final RelativeLayout rlAlipay;

  @NonNull
  public final RelativeLayout rlCash;

  @NonNull
  public final RelativeLayout rlMember;

  @NonNull
  public final RelativeLayout rlWx;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Takes the root followed by the fifteen children in the same alphabetical order bind resolves
   * them. Adding a view means changing the field list, this signature and the call in bind
   * together.
   */
  private DialogPayBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull ImageView ivAlipay, @NonNull ImageView ivCash, @NonNull ImageView ivClose,
      @NonNull ImageView ivMember, @NonNull ImageView ivPayAlipay, @NonNull ImageView ivPayCash,
      @NonNull ImageView ivPayMember, @NonNull ImageView ivPayWx, @NonNull ImageView ivWx,
      @NonNull RelativeLayout rlAlipay, @NonNull RelativeLayout rlCash,
      @NonNull RelativeLayout rlMember, @NonNull RelativeLayout rlWx,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivAlipay = ivAlipay;
    this.ivCash = ivCash;
    this.ivClose = ivClose;
    this.ivMember = ivMember;
    this.ivPayAlipay = ivPayAlipay;
    this.ivPayCash = ivPayCash;
    this.ivPayMember = ivPayMember;
    this.ivPayWx = ivPayWx;
    this.ivWx = ivWx;
    this.rlAlipay = rlAlipay;
    this.rlCash = rlCash;
    this.rlMember = rlMember;
    this.rlWx = rlWx;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the root comes back detached and addView is
    // never reached with null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the dialog_pay root; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      // The fifteen lookups run alphabetically by id; if iv_pay_cash and rl_wx are both absent,
      // the break at iv_pay_cash comes first and only it is reported.
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_cash;
      ImageView ivCash = ViewBindings.findChildViewById(rootView, id);
      if (ivCash == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_member;
      ImageView ivMember = ViewBindings.findChildViewById(rootView, id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.iv_pay_alipay;
      ImageView ivPayAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivPayAlipay == null) {
        break missingId;
      }

      id = R.id.iv_pay_cash;
      ImageView ivPayCash = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCash == null) {
        break missingId;
      }

      id = R.id.iv_pay_member;
      ImageView ivPayMember = ViewBindings.findChildViewById(rootView, id);
      if (ivPayMember == null) {
        break missingId;
      }

      id = R.id.iv_pay_wx;
      ImageView ivPayWx = ViewBindings.findChildViewById(rootView, id);
      if (ivPayWx == null) {
        break missingId;
      }

      // iv_wx is checked after the four iv_pay ids because the order is alphabetical, not grouped
      // by suffix.
      id = R.id.iv_wx;
      ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.rl_alipay;
      RelativeLayout rlAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rlAlipay == null) {
        break missingId;
      }

      id = R.id.rl_cash;
      RelativeLayout rlCash = ViewBindings.findChildViewById(rootView, id);
      if (rlCash == null) {
        break missingId;
      }

      id = R.id.rl_member;
      RelativeLayout rlMember = ViewBindings.findChildViewById(rootView, id);
      if (rlMember == null) {
        break missingId;
      }

      id = R.id.rl_wx;
      RelativeLayout rlWx = ViewBindings.findChildViewById(rootView, id);
      if (rlWx == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found; the root cast to LinearLayout still throws
      // ClassCastException for any other root type.
      return new DialogPayBinding((LinearLayout) rootView, btnSubmit, ivAlipay, ivCash, ivClose,
          ivMember, ivPayAlipay, ivPayCash, ivPayMember, ivPayWx, ivWx, rlAlipay, rlCash, rlMember,
          rlWx, tvTotalPrice);
    }
    // Runs only after a break out of the labeled block, since the block's sole normal exit is the
    // return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
