/*
 * Connects the activity_interval_pay_status layout to typed fields. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up nine child views by id and
 * passes them, with the root, to the private constructor. Every field is final and set once, so a
 * binding keeps pointing at the same views for its whole life, and getRoot gives the view to use
 * as the screen's content.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityIntervalPayStatusBinding implements ViewBinding {
  /**
   * Root of the layout, typed as ConstraintLayout because bind casts the given view to that type;
   * a root of any other type makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReturn;

  @NonNull
  public final ImageView imgResult;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final TextView textPay;

  @NonNull
  public final TextView textPayOrigin;

  @NonNull
  public final TextView textResult;

  @NonNull
  public final TextView tvPayStatus;

  @NonNull
  public final TextView tvPayTime;

  /**
   * Private, so instances come only from bind, which has already checked that none of the views
   * passed here is null.
   */
  private ActivityIntervalPayStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReturn, @NonNull ImageView imgResult, @NonNull ImageView ivPay,
      @NonNull LinearLayout llSuccess, @NonNull TextView textPay, @NonNull TextView textPayOrigin,
      @NonNull TextView textResult, @NonNull TextView tvPayStatus, @NonNull TextView tvPayTime) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.imgResult = imgResult;
    this.ivPay = ivPay;
    this.llSuccess = llSuccess;
    this.textPay = textPay;
    this.textPayOrigin = textPayOrigin;
    this.textResult = textResult;
    this.tvPayStatus = tvPayStatus;
    this.tvPayTime = tvPayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntervalPayStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntervalPayStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because with true the inflater would return the parent instead
    // of the layout's own root, which bind needs. The parent, when given, still supplies the
    // root's layout params, and attaching is left to addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_interval_pay_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntervalPayStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run in a fixed order, so when several views are missing the exception names the
    // first one. For example, with both img_result and tv_pay_time absent, id still holds
    // R.id.img_result when the break happens and later lookups never run.
    missingId: {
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

      id = R.id.iv_pay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.ll_success;
      LinearLayout llSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess == null) {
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

      id = R.id.tv_pay_status;
      TextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      return new ActivityIntervalPayStatusBinding((ConstraintLayout) rootView, btnReturn, imgResult,
          ivPay, llSuccess, textPay, textPayOrigin, textResult, tvPayStatus, tvPayTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
