package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * Binds receipt_qr_code: the invoice amount and time, the QR code image, the footer text and the merchant phone.
 */
public final class ReceiptQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView businessContactNumber;

  @NonNull
  public final TextView footTitle;

  @NonNull
  public final ImageView imgCode;

  @NonNull
  public final TextView invoiceAmount;

  @NonNull
  public final TextView invoiceTime;

  @NonNull
  public final TextView timeShow;

  private ReceiptQrCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView businessContactNumber, @NonNull TextView footTitle, @NonNull ImageView imgCode, @NonNull TextView invoiceAmount, @NonNull TextView invoiceTime, @NonNull TextView timeShow) {
    this.rootView = rootView;
    this.businessContactNumber = businessContactNumber;
    this.footTitle = footTitle;
    this.imgCode = imgCode;
    this.invoiceAmount = invoiceAmount;
    this.invoiceTime = invoiceTime;
    this.timeShow = timeShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptQrCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.business_contact_number;
      TextView businessContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (businessContactNumber == null) {
        break missingId;
      }

      id = R.id.foot_title;
      TextView footTitle = ViewBindings.findChildViewById(rootView, id);
      if (footTitle == null) {
        break missingId;
      }

      id = R.id.img_code;
      ImageView imgCode = ViewBindings.findChildViewById(rootView, id);
      if (imgCode == null) {
        break missingId;
      }

      id = R.id.invoice_amount;
      TextView invoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (invoiceAmount == null) {
        break missingId;
      }

      id = R.id.invoice_time;
      TextView invoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTime == null) {
        break missingId;
      }

      id = R.id.time_show;
      TextView timeShow = ViewBindings.findChildViewById(rootView, id);
      if (timeShow == null) {
        break missingId;
      }

      return new ReceiptQrCodeBinding((LinearLayout) rootView, businessContactNumber, footTitle, imgCode, invoiceAmount, invoiceTime, timeShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
