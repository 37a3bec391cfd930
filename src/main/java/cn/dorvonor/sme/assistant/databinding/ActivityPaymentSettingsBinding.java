/*
 * Binds the views of the activity_payment_settings layout to typed final fields, so callers can
 * reach them without looking them up. Either inflate overload builds the layout and hands its root
 * to bind. bind looks up eleven children by id, wraps the toolbar child in a nested
 * ToolbarBinding, and only then calls the private constructor. Instances come only from bind, and
 * each field is set once and never reassigned. A missing child stops construction with an
 * exception, so no binding is built with a null field.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityPaymentSettingsBinding implements ViewBinding {
  /**
   * Root of the layout: cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout RefuelingVoice;

  @NonNull
  public final SwitchCompat autoChoseEmp;

  /**
   * A nested binding for the included toolbar rather than the raw view; the toolbar's own children
   * are reached through it.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final SwitchCompat cashPay;

  @NonNull
  public final SwitchCompat inputVoice;

  @NonNull
  public final SwitchCompat paymentCoupon;

  @NonNull
  public final SwitchCompat paymentGoodsWriteOff;

  @NonNull
  public final SwitchCompat paymentPayFail;

  @NonNull
  public final LinearLayout paymentType;

  @NonNull
  public final SwitchCompat paymentVoicePrompt;

  @NonNull
  public final LinearLayout playVoiceForReciveMoney;

  /**
   * Private, so bind is the only caller, and bind passes only views it has found.
   */
  private ActivityPaymentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout RefuelingVoice, @NonNull SwitchCompat autoChoseEmp,
      @NonNull ToolbarBinding bar, @NonNull SwitchCompat cashPay, @NonNull SwitchCompat inputVoice,
      @NonNull SwitchCompat paymentCoupon, @NonNull SwitchCompat paymentGoodsWriteOff,
      @NonNull SwitchCompat paymentPayFail, @NonNull LinearLayout paymentType,
      @NonNull SwitchCompat paymentVoicePrompt, @NonNull LinearLayout playVoiceForReciveMoney) {
    this.rootView = rootView;
    this.RefuelingVoice = RefuelingVoice;
    this.autoChoseEmp = autoChoseEmp;
    this.bar = bar;
    this.cashPay = cashPay;
    this.inputVoice = inputVoice;
    this.paymentCoupon = paymentCoupon;
    this.paymentGoodsWriteOff = paymentGoodsWriteOff;
    this.paymentPayFail = paymentPayFail;
    this.paymentType = paymentType;
    this.paymentVoicePrompt = paymentVoicePrompt;
    this.playVoiceForReciveMoney = playVoiceForReciveMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given. The parent still supplies the root's layout
    // params, and attaching by hand below keeps the inflated root, not the parent, as the view
    // passed to bind.
    View root = inflater.inflate(R.layout.activity_payment_settings, parent, false);
    // attachToParent true requires a non-null parent; the one-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A labeled block: each failed lookup breaks out to the code after it and skips the
    // constructor call, while id still holds the id that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the first
      // one reached. For example, if RefuelingVoice is present but auto_chose_emp is not, id is
      // R.id.auto_chose_emp at the break.
      id = R.id.RefuelingVoice;
      LinearLayout RefuelingVoice = ViewBindings.findChildViewById(rootView, id);
      if (RefuelingVoice == null) {
        break missingId;
      }

      id = R.id.auto_chose_emp;
      SwitchCompat autoChoseEmp = ViewBindings.findChildViewById(rootView, id);
      if (autoChoseEmp == null) {
        break missingId;
      }

      id = R.id.bar;
      // Fetched as a plain View because only its presence is checked here; it is wrapped by
      // ToolbarBinding.bind before the next lookup.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.cash_pay;
      SwitchCompat cashPay = ViewBindings.findChildViewById(rootView, id);
      if (cashPay == null) {
        break missingId;
      }

      id = R.id.input_voice;
      SwitchCompat inputVoice = ViewBindings.findChildViewById(rootView, id);
      if (inputVoice == null) {
        break missingId;
      }

      id = R.id.payment_coupon;
      SwitchCompat paymentCoupon = ViewBindings.findChildViewById(rootView, id);
      if (paymentCoupon == null) {
        break missingId;
      }

      id = R.id.payment_goodsWriteOff;
      SwitchCompat paymentGoodsWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (paymentGoodsWriteOff == null) {
        break missingId;
      }

      id = R.id.payment_pay_fail;
      SwitchCompat paymentPayFail = ViewBindings.findChildViewById(rootView, id);
      if (paymentPayFail == null) {
        break missingId;
      }

      id = R.id.paymentType;
      LinearLayout paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.payment_voice_prompt;
      SwitchCompat paymentVoicePrompt = ViewBindings.findChildViewById(rootView, id);
      if (paymentVoicePrompt == null) {
        break missingId;
      }

      id = R.id.play_voice_for_recive_money;
      LinearLayout playVoiceForReciveMoney = ViewBindings.findChildViewById(rootView, id);
      if (playVoiceForReciveMoney == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityPaymentSettingsBinding((LinearLayout) rootView, RefuelingVoice,
          autoChoseEmp, binding_bar, cashPay, inputVoice, paymentCoupon, paymentGoodsWriteOff,
          paymentPayFail, paymentType, paymentVoicePrompt, playVoiceForReciveMoney);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no partly bound object ever reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
