/*
 * Binds the payment result layout to typed fields: three buttons, a result image, a success group,
 * a failure group and five text views. inflate builds the layout and calls bind, which checks all
 * eleven children in id order before any instance exists. The success and failure groups are both
 * required, so one layout must carry the views for both; this class sets no visibility or text on
 * either. On the first absent child, bind throws a NullPointerException carrying that child's
 * resource name.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityPayResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Buttons are typed as android.widget.Button, so these ids must refer to a Button or a subclass.
   * A type mismatch surfaces as a ClassCastException during bind, not as a missing-view error.
   */
  @NonNull
  public final Button btnCheck;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnReturn;

  @NonNull
  public final ImageView imgResult;

  @NonNull
  public final LinearLayout llFailure;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final TextView textFailureContent;

  @NonNull
  public final TextView textMemberCoupon;

  @NonNull
  public final TextView textPay;

  @NonNull
  public final TextView textPayOrigin;

  @NonNull
  public final TextView textResult;

  private ActivityPayResultBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheck,
      @NonNull Button btnRetry, @NonNull Button btnReturn, @NonNull ImageView imgResult,
      @NonNull LinearLayout llFailure, @NonNull LinearLayout llSuccess,
      @NonNull TextView textFailureContent, @NonNull TextView textMemberCoupon,
      @NonNull TextView textPay, @NonNull TextView textPayOrigin, @NonNull TextView textResult) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnRetry = btnRetry;
    this.btnReturn = btnReturn;
    this.imgResult = imgResult;
    this.llFailure = llFailure;
    this.llSuccess = llSuccess;
    this.textFailureContent = textFailureContent;
    this.textMemberCoupon = textMemberCoupon;
    this.textPay = textPay;
    this.textPayOrigin = textPayOrigin;
    this.textResult = textResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because parent is passed with attach set to false, a non-null parent only shapes the root's
    // layout params. If attachToParent is true, addView runs before bind, so a later bind failure
    // leaves the root already inside parent.
    View root = inflater.inflate(R.layout.activity_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayResultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.btn_check;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_return;
      Button btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.img_result;
      ImageView imgResult = ViewBindings.findChildViewById(rootView, id);
      if (imgResult == null) {
        break missingId;
      }

      id = R.id.ll_failure;
      LinearLayout llFailure = ViewBindings.findChildViewById(rootView, id);
      if (llFailure == null) {
        break missingId;
      }

      id = R.id.ll_success;
      LinearLayout llSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.text_failure_content;
      TextView textFailureContent = ViewBindings.findChildViewById(rootView, id);
      if (textFailureContent == null) {
        break missingId;
      }

      id = R.id.text_member_coupon;
      TextView textMemberCoupon = ViewBindings.findChildViewById(rootView, id);
      if (textMemberCoupon == null) {
        break missingId;
      }

      id = R.id.text_pay;
      TextView textPay = ViewBindings.findChildViewById(rootView, id);
      if (textPay == null) {
        break missingId;
      }

      id = R.id.text_pay_origin;
      TextView textPayOrigin = ViewBindings.findChildViewById(rootView, id);
      if (textPayOrigin == null) {
        break missingId;
      }

      id = R.id.text_result;
      TextView textResult = ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two views of the same type
      // here, such as textPay and textPayOrigin, would still compile, so the order must match the
      // lookups.
      return new ActivityPayResultBinding((LinearLayout) rootView, btnCheck, btnRetry, btnReturn,
          imgResult, llFailure, llSuccess, textFailureContent, textMemberCoupon, textPay,
          textPayOrigin, textResult);
    }
    // Example: a layout lacking text_member_coupon gets past the first seven lookups, then breaks
    // with id set to R.id.text_member_coupon. The message then ends with that entry's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
