/*
 * Binds the activity_envelop_comsume layout to typed fields: a Button, a FrameLayout, two inner
 * LinearLayouts and two TextViews inside a LinearLayout root. Both inflate overloads end in bind,
 * which checks the six child ids one after another and stops at the first that cannot be found.
 * Only when all six are present does the private constructor receive them, so each public field
 * can be relied on as non-null after construction.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityEnvelopComsumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnVerification;

  @NonNull
  public final FrameLayout flVerificationContent;

  @NonNull
  public final LinearLayout llConsumeShop;

  @NonNull
  public final LinearLayout llMallQrcode;

  @NonNull
  public final TextView textVerificationLog;

  @NonNull
  public final TextView textVerificationStatistics;

  private ActivityEnvelopComsumeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnVerification, @NonNull FrameLayout flVerificationContent,
      @NonNull LinearLayout llConsumeShop, @NonNull LinearLayout llMallQrcode,
      @NonNull TextView textVerificationLog, @NonNull TextView textVerificationStatistics) {
    this.rootView = rootView;
    this.btnVerification = btnVerification;
    this.flVerificationContent = flVerificationContent;
    this.llConsumeShop = llConsumeShop;
    this.llMallQrcode = llMallQrcode;
    this.textVerificationLog = textVerificationLog;
    this.textVerificationStatistics = textVerificationStatistics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnvelopComsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnvelopComsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_envelop_comsume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnvelopComsumeBinding bind(@NonNull View rootView) {
    int id;
    // For example, if fl_verification_content is absent, the btn_verification lookup succeeds, id
    // is reassigned to R.id.fl_verification_content, the null check breaks out, and the message
    // names that view; the four later ids are never looked up.
    missingId: {
      id = R.id.btn_verification;
      Button btnVerification = ViewBindings.findChildViewById(rootView, id);
      if (btnVerification == null) {
        break missingId;
      }

      id = R.id.fl_verification_content;
      FrameLayout flVerificationContent = ViewBindings.findChildViewById(rootView, id);
      if (flVerificationContent == null) {
        break missingId;
      }

      id = R.id.ll_consume_shop;
      LinearLayout llConsumeShop = ViewBindings.findChildViewById(rootView, id);
      if (llConsumeShop == null) {
        break missingId;
      }

      id = R.id.ll_mall_qrcode;
      LinearLayout llMallQrcode = ViewBindings.findChildViewById(rootView, id);
      if (llMallQrcode == null) {
        break missingId;
      }

      id = R.id.text_verification_log;
      TextView textVerificationLog = ViewBindings.findChildViewById(rootView, id);
      if (textVerificationLog == null) {
        break missingId;
      }

      id = R.id.text_verification_statistics;
      TextView textVerificationStatistics = ViewBindings.findChildViewById(rootView, id);
      if (textVerificationStatistics == null) {
        break missingId;
      }

      return new ActivityEnvelopComsumeBinding((LinearLayout) rootView, btnVerification,
          flVerificationContent, llConsumeShop, llMallQrcode, textVerificationLog,
          textVerificationStatistics);
    }
    // The resource name is looked up only on failure, turning the numeric id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
