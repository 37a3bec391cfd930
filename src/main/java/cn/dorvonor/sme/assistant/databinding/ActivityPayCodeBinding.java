/*
 * Binds the pay code layout, whose root is a LinearLayoutCompat, to typed fields for an image, an
 * amount row, an apply area and six text views. inflate turns the layout resource into views and
 * passes the root to bind. bind finds the nine required children in alphabetical id order, stops
 * at the first absent one and reports it by resource name. getRoot returns the LinearLayoutCompat
 * type, so callers that need that type get it without a cast.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityPayCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgCode;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final RelativeLayout rlCodeApply;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textRemark;

  @NonNull
  public final TextView textSave;

  @NonNull
  public final TextView textScan;

  @NonNull
  public final TextView textSetMoney;

  private ActivityPayCodeBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView imgCode,
      @NonNull LinearLayout llMoney, @NonNull RelativeLayout rlCodeApply,
      @NonNull TextView textCode, @NonNull TextView textMoney, @NonNull TextView textRemark,
      @NonNull TextView textSave, @NonNull TextView textScan, @NonNull TextView textSetMoney) {
    this.rootView = rootView;
    this.imgCode = imgCode;
    this.llMoney = llMoney;
    this.rlCodeApply = rlCodeApply;
    this.textCode = textCode;
    this.textMoney = textMoney;
    this.textRemark = textRemark;
    this.textSave = textSave;
    this.textScan = textScan;
    this.textSetMoney = textSetMoney;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView runs before bind. If bind then throws, the root has
    // already been added to parent.
    View root = inflater.inflate(R.layout.activity_pay_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayCodeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Example trace: with img_code present but ll_money absent, id becomes R.id.ll_money and the
      // lookup returns null. The break skips the constructor and the exception names ll_money;
      // views later in the order are not checked.
      id = R.id.img_code;
      ImageView imgCode = ViewBindings.findChildViewById(rootView, id);
      if (imgCode == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = ViewBindings.findChildViewById(rootView, id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.rl_code_apply;
      RelativeLayout rlCodeApply = ViewBindings.findChildViewById(rootView, id);
      if (rlCodeApply == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_money;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.text_remark;
      TextView textRemark = ViewBindings.findChildViewById(rootView, id);
      if (textRemark == null) {
        break missingId;
      }

      id = R.id.text_save;
      TextView textSave = ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      id = R.id.text_scan;
      TextView textScan = ViewBindings.findChildViewById(rootView, id);
      if (textScan == null) {
        break missingId;
      }

      id = R.id.text_set_money;
      TextView textSetMoney = ViewBindings.findChildViewById(rootView, id);
      if (textSetMoney == null) {
        break missingId;
      }

      return new ActivityPayCodeBinding((LinearLayoutCompat) rootView, imgCode, llMoney,
          rlCodeApply, textCode, textMoney, textRemark, textSave, textScan, textSetMoney);
    }
    // The id read here is whichever was assigned last before the break, that is, the first missing
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
