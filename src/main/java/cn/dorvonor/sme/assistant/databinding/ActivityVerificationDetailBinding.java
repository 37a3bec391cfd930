/*
 * Binds the activity_verification_detail layout to fourteen typed fields: a FrameLayout, the
 * rlv_product RecyclerView and twelve TextViews, all under a LinearLayout root. inflate creates
 * the tree and bind finds each child by ID in a fixed order, building the instance only after
 * every lookup succeeded. Callers set the texts and the RecyclerView through the public fields and
 * use getRoot as the screen content. The fields are final, so an instance always refers to the
 * views it was bound to.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityVerificationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBackMoney;

  @NonNull
  public final RecyclerView rlvProduct;

  @NonNull
  public final TextView textBackMoney;

  @NonNull
  public final TextView textNickname;

  @NonNull
  public final TextView textOrderCount;

  @NonNull
  public final TextView textOrderPrice;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textRefund;

  @NonNull
  public final TextView textSecret;

  @NonNull
  public final TextView textStaff;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textType;

  /**
   * Private; only bind calls it, after each of the fourteen children was found non-null.
   */
  private ActivityVerificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBackMoney, @NonNull RecyclerView rlvProduct,
      @NonNull TextView textBackMoney, @NonNull TextView textNickname,
      @NonNull TextView textOrderCount, @NonNull TextView textOrderPrice,
      @NonNull TextView textPhone, @NonNull TextView textPrice, @NonNull TextView textRefund,
      @NonNull TextView textSecret, @NonNull TextView textStaff, @NonNull TextView textStatus,
      @NonNull TextView textTime, @NonNull TextView textType) {
    this.rootView = rootView;
    this.flBackMoney = flBackMoney;
    this.rlvProduct = rlvProduct;
    this.textBackMoney = textBackMoney;
    this.textNickname = textNickname;
    this.textOrderCount = textOrderCount;
    this.textOrderPrice = textOrderPrice;
    this.textPhone = textPhone;
    this.textPrice = textPrice;
    this.textRefund = textRefund;
    this.textSecret = textSecret;
    this.textStaff = textStaff;
    this.textStatus = textStatus;
    this.textTime = textTime;
    this.textType = textType;
  }

  /**
   * Returns the LinearLayout passed to bind, the same object as the View that inflate produced.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no parent layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply, but attaching is left to addView below;
    // with attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.activity_verification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationDetailBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores the next ID in id, searches for it and breaks on null, so
    // the exception below reports the first absent ID and skips the rest.
    missingId: {
      id = R.id.fl_back_money;
      FrameLayout flBackMoney = ViewBindings.findChildViewById(rootView, id);
      if (flBackMoney == null) {
        break missingId;
      }

      id = R.id.rlv_product;
      RecyclerView rlvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rlvProduct == null) {
        break missingId;
      }

      id = R.id.text_back_money;
      TextView textBackMoney = ViewBindings.findChildViewById(rootView, id);
      if (textBackMoney == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      id = R.id.text_order_count;
      TextView textOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (textOrderCount == null) {
        break missingId;
      }

      id = R.id.text_order_price;
      TextView textOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOrderPrice == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // With text_phone found but text_price absent, the break leaves id at R.id.text_price, and
      // text_refund through text_type are not searched.
      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_refund;
      TextView textRefund = ViewBindings.findChildViewById(rootView, id);
      if (textRefund == null) {
        break missingId;
      }

      id = R.id.text_secret;
      TextView textSecret = ViewBindings.findChildViewById(rootView, id);
      if (textSecret == null) {
        break missingId;
      }

      id = R.id.text_staff;
      TextView textStaff = ViewBindings.findChildViewById(rootView, id);
      if (textStaff == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top view is one; another type throws
      // ClassCastException here.
      return new ActivityVerificationDetailBinding((LinearLayout) rootView, flBackMoney, rlvProduct,
          textBackMoney, textNickname, textOrderCount, textOrderPrice, textPhone, textPrice,
          textRefund, textSecret, textStaff, textStatus, textTime, textType);
    }
    // getResourceName gives the full resource name of the absent ID, such as
    // package:id/text_price, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
