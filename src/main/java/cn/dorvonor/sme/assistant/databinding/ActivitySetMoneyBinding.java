/*
 * Holds references to the views inflated from R.layout.activity_set_money: a LinearLayoutCompat
 * root, a Button, two EditTexts, a LinearLayout and a TextView. Both inflate overloads end in
 * bind, which looks up the five child ids in a fixed order. It builds an instance only when all
 * five are found, so every public field is non-null once an instance exists.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivitySetMoneyBinding implements ViewBinding {
  /**
   * The root type is LinearLayoutCompat, unlike the other fields, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText editMoney;

  @NonNull
  public final EditText editMoneyText;

  @NonNull
  public final LinearLayout flRemark;

  @NonNull
  public final TextView textRemark;

  /**
   * Private, so only bind creates instances, after each view has been checked.
   */
  private ActivitySetMoneyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnConfirm, @NonNull EditText editMoney, @NonNull EditText editMoneyText,
      @NonNull LinearLayout flRemark, @NonNull TextView textRemark) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editMoney = editMoney;
    this.editMoneyText = editMoneyText;
    this.flRemark = flRemark;
    this.textRemark = textRemark;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so that the inflated root, not the parent, is returned and passed to
   * bind; attaching is done separately by addView.
   */
  @NonNull
  public static ActivitySetMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetMoneyBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // A null lookup jumps past this block to the exception, so later ids are not looked up.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edit_money;
      EditText editMoney = ViewBindings.findChildViewById(rootView, id);
      if (editMoney == null) {
        break missingId;
      }

      id = R.id.edit_money_text;
      EditText editMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (editMoneyText == null) {
        break missingId;
      }

      id = R.id.fl_remark;
      LinearLayout flRemark = ViewBindings.findChildViewById(rootView, id);
      if (flRemark == null) {
        break missingId;
      }

      id = R.id.text_remark;
      TextView textRemark = ViewBindings.findChildViewById(rootView, id);
      if (textRemark == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayoutCompat; a plain LinearLayout or any other type
      // fails this cast with ClassCastException.
      return new ActivitySetMoneyBinding((LinearLayoutCompat) rootView, btnConfirm, editMoney,
          editMoneyText, flRemark, textRemark);
    }
    // Example: if btn_confirm and edit_money are found but edit_money_text is not, id holds
    // R.id.edit_money_text and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
