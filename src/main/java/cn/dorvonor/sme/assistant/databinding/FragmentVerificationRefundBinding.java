/*
 * Gives typed access to the refund layout, R.layout.fragment_verification_refund. It holds a
 * confirm Button, an editReason EditText and four TextViews (textClose, textPhone, textPrice,
 * textType) under a FrameLayout root. inflate builds the layout and passes its root to bind. bind
 * looks up the six views in a fixed order and throws on the first one that is missing. Only when
 * all six are found does bind call the private constructor, so every field of an instance is
 * non-null and final.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class FragmentVerificationRefundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText editReason;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textType;

  /**
   * Reached only from bind once all six views exist. Four of the arguments share the TextView
   * type, so the argument order must match the call in bind, or views would be stored in the wrong
   * fields without a compile error.
   */
  private FragmentVerificationRefundBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnConfirm, @NonNull EditText editReason, @NonNull TextView textClose,
      @NonNull TextView textPhone, @NonNull TextView textPrice, @NonNull TextView textType) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editReason = editReason;
    this.textClose = textClose;
    this.textPhone = textPhone;
    this.textPrice = textPrice;
    this.textType = textType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attaching is left to the explicit addView below.
    // This keeps root as the layout itself.
    View root = inflater.inflate(R.layout.fragment_verification_refund, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationRefundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run btn_confirm, edit_reason, text_close, text_phone, text_price, text_type. Only
    // the first missing one in that order is reported.
    missingId: {
      id = R.id.btn_confirm;
      // btnConfirm is typed as Button. A view with id btn_confirm of an unrelated class throws
      // ClassCastException here rather than breaking to the report.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edit_reason;
      EditText editReason = ViewBindings.findChildViewById(rootView, id);
      if (editReason == null) {
        break missingId;
      }

      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // The top view must be a FrameLayout. Any other root type throws ClassCastException after
      // all six lookups succeed.
      return new FragmentVerificationRefundBinding((FrameLayout) rootView, btnConfirm, editReason,
          textClose, textPhone, textPrice, textType);
    }
    // id still holds the lookup that failed. For example, if text_price is absent, four lookups
    // have succeeded, the message names text_price, and text_type is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
