/*
 * Binds the operate popup layout: a FrameLayout root with five LinearLayout entries for changing a
 * single price, printing, remarks, reminders and retreat. inflate builds the tree from
 * R.layout.pop_operate and passes it to bind, which looks up each entry in turn and throws on the
 * first one it cannot find. Instances come only from bind, so all five fields are non-null. The
 * reminder and retreat ids are the same ones PopProductOperateBinding looks up in its smaller
 * layout.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class PopOperateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llChangeSinglePrice;

  @NonNull
  public final LinearLayout llPrint;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llReminder;

  @NonNull
  public final LinearLayout llRetreat;

  private PopOperateBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llChangeSinglePrice, @NonNull LinearLayout llPrint,
      @NonNull LinearLayout llRemark, @NonNull LinearLayout llReminder,
      @NonNull LinearLayout llRetreat) {
    this.rootView = rootView;
    this.llChangeSinglePrice = llChangeSinglePrice;
    this.llPrint = llPrint;
    this.llRemark = llRemark;
    this.llReminder = llReminder;
    this.llRetreat = llRetreat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating detached gives the root layout params from parent. When
    // attachToParent is true, parent must then be non-null for addView.
    View root = inflater.inflate(R.layout.pop_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOperateBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Checking stops at the first absent entry. For example, if ll_change_single_price and
    // ll_print exist but ll_remark does not, ll_reminder and ll_retreat are never looked up. Each
    // exception therefore names exactly one id, even when several are absent.
    missingId: {
      id = R.id.ll_change_single_price;
      LinearLayout llChangeSinglePrice = ViewBindings.findChildViewById(rootView, id);
      if (llChangeSinglePrice == null) {
        break missingId;
      }

      id = R.id.ll_print;
      LinearLayout llPrint = ViewBindings.findChildViewById(rootView, id);
      if (llPrint == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.ll_reminder;
      LinearLayout llReminder = ViewBindings.findChildViewById(rootView, id);
      if (llReminder == null) {
        break missingId;
      }

      id = R.id.ll_retreat;
      LinearLayout llRetreat = ViewBindings.findChildViewById(rootView, id);
      if (llRetreat == null) {
        break missingId;
      }

      // A root other than a FrameLayout makes this cast throw ClassCastException.
      return new PopOperateBinding((FrameLayout) rootView, llChangeSinglePrice, llPrint, llRemark,
          llReminder, llRetreat);
    }
    // The numeric id is turned into its resource name so the message says which entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
