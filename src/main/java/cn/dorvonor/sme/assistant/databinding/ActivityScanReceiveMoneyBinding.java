/*
 * Gives typed access to seventeen views of the activity_scan_receive_money layout, whose root is a
 * LinearLayoutCompat. The views are two EditTexts, four LinearLayout/TextView pairs sharing the
 * pay_cash, pay_divide, pay_scan and pay_union suffixes, a RecyclerView, a SwitchCompat with a
 * FrameLayout, two ImageViews and two more TextViews. Either inflate overload builds the tree and
 * passes its root to bind. bind finds all seventeen ids in sequence and constructs the instance
 * only when none is missing, so the final fields, set once by the private constructor, are
 * non-null for the instance's lifetime.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityScanReceiveMoneyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * LinearLayoutCompat type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText editOriginMoney;

  @NonNull
  public final EditText editReceiveMoney;

  @NonNull
  public final FrameLayout flPhone;

  @NonNull
  public final ImageView imgDeleteMember;

  @NonNull
  public final ImageView imgDeleteRemark;

  @NonNull
  public final LinearLayout llPayCash;

  @NonNull
  public final LinearLayout llPayDivide;

  @NonNull
  public final LinearLayout llPayScan;

  @NonNull
  public final LinearLayout llPayUnion;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final SwitchCompat switchPhone;

  @NonNull
  public final TextView textMember;

  @NonNull
  public final TextView textPayCash;

  @NonNull
  public final TextView textPayDivide;

  @NonNull
  public final TextView textPayScan;

  @NonNull
  public final TextView textPayUnion;

  @NonNull
  public final TextView textRemark;

  /**
   * The parameter order matches the field declarations and the argument list in bind. The compiler
   * cannot tell the five trailing TextView parameters apart, nor the four LinearLayouts, so a
   * reordering mistake would wire the wrong view without a build error.
   */
  private ActivityScanReceiveMoneyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText editOriginMoney, @NonNull EditText editReceiveMoney,
      @NonNull FrameLayout flPhone, @NonNull ImageView imgDeleteMember,
      @NonNull ImageView imgDeleteRemark, @NonNull LinearLayout llPayCash,
      @NonNull LinearLayout llPayDivide, @NonNull LinearLayout llPayScan,
      @NonNull LinearLayout llPayUnion, @NonNull RecyclerView rlv, @NonNull SwitchCompat switchPhone,
      @NonNull TextView textMember, @NonNull TextView textPayCash, @NonNull TextView textPayDivide,
      @NonNull TextView textPayScan, @NonNull TextView textPayUnion, @NonNull TextView textRemark) {
    this.rootView = rootView;
    this.editOriginMoney = editOriginMoney;
    this.editReceiveMoney = editReceiveMoney;
    this.flPhone = flPhone;
    this.imgDeleteMember = imgDeleteMember;
    this.imgDeleteRemark = imgDeleteRemark;
    this.llPayCash = llPayCash;
    this.llPayDivide = llPayDivide;
    this.llPayScan = llPayScan;
    this.llPayUnion = llPayUnion;
    this.rlv = rlv;
    this.switchPhone = switchPhone;
    this.textMember = textMember;
    this.textPayCash = textPayCash;
    this.textPayDivide = textPayDivide;
    this.textPayScan = textPayScan;
    this.textPayUnion = textPayUnion;
    this.textRemark = textRemark;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanReceiveMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanReceiveMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated root itself. Passing true would
    // return parent instead, and the cast in bind would then apply to the wrong view. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_scan_receive_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanReceiveMoneyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and is reported by its resource name.
    int id;
    // Each step records the id before looking it up, so the code after the block knows which
    // lookup failed. For example, with edit_origin_money and edit_receive_money present but
    // fl_phone absent, the third step breaks with id equal to R.id.fl_phone, and the remaining
    // fourteen lookups never run.
    missingId: {
      id = R.id.edit_origin_money;
      // findChildViewById's generic result is cast to the declared local type. If the view found
      // under this id has a different class, this line throws ClassCastException rather than
      // taking the missing-view path.
      EditText editOriginMoney = ViewBindings.findChildViewById(rootView, id);
      if (editOriginMoney == null) {
        break missingId;
      }

      id = R.id.edit_receive_money;
      EditText editReceiveMoney = ViewBindings.findChildViewById(rootView, id);
      if (editReceiveMoney == null) {
        break missingId;
      }

      id = R.id.fl_phone;
      FrameLayout flPhone = ViewBindings.findChildViewById(rootView, id);
      if (flPhone == null) {
        break missingId;
      }

      id = R.id.img_delete_member;
      ImageView imgDeleteMember = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteMember == null) {
        break missingId;
      }

      id = R.id.img_delete_remark;
      ImageView imgDeleteRemark = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteRemark == null) {
        break missingId;
      }

      id = R.id.ll_pay_cash;
      LinearLayout llPayCash = ViewBindings.findChildViewById(rootView, id);
      if (llPayCash == null) {
        break missingId;
      }

      id = R.id.ll_pay_divide;
      LinearLayout llPayDivide = ViewBindings.findChildViewById(rootView, id);
      if (llPayDivide == null) {
        break missingId;
      }

      id = R.id.ll_pay_scan;
      LinearLayout llPayScan = ViewBindings.findChildViewById(rootView, id);
      if (llPayScan == null) {
        break missingId;
      }

      id = R.id.ll_pay_union;
      LinearLayout llPayUnion = ViewBindings.findChildViewById(rootView, id);
      if (llPayUnion == null) {
        break missingId;
      }

      id = R.id.rlv;
      RecyclerView rlv = ViewBindings.findChildViewById(rootView, id);
      if (rlv == null) {
        break missingId;
      }

      id = R.id.switch_phone;
      SwitchCompat switchPhone = ViewBindings.findChildViewById(rootView, id);
      if (switchPhone == null) {
        break missingId;
      }

      id = R.id.text_member;
      TextView textMember = ViewBindings.findChildViewById(rootView, id);
      if (textMember == null) {
        break missingId;
      }

      id = R.id.text_pay_cash;
      TextView textPayCash = ViewBindings.findChildViewById(rootView, id);
      if (textPayCash == null) {
        break missingId;
      }

      id = R.id.text_pay_divide;
      TextView textPayDivide = ViewBindings.findChildViewById(rootView, id);
      if (textPayDivide == null) {
        break missingId;
      }

      id = R.id.text_pay_scan;
      TextView textPayScan = ViewBindings.findChildViewById(rootView, id);
      if (textPayScan == null) {
        break missingId;
      }

      id = R.id.text_pay_union;
      TextView textPayUnion = ViewBindings.findChildViewById(rootView, id);
      if (textPayUnion == null) {
        break missingId;
      }

      id = R.id.text_remark;
      TextView textRemark = ViewBindings.findChildViewById(rootView, id);
      if (textRemark == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null; the root must be a
      // LinearLayoutCompat or the cast throws ClassCastException.
      return new ActivityScanReceiveMoneyBinding((LinearLayoutCompat) rootView, editOriginMoney,
          editReceiveMoney, flPhone, imgDeleteMember, imgDeleteRemark, llPayCash, llPayDivide,
          llPayScan, llPayUnion, rlv, switchPhone, textMember, textPayCash, textPayDivide,
          textPayScan, textPayUnion, textRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example ending in
    // id/fl_phone in the case traced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
