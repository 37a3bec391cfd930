/*
 * Binds the product operate popup, a FrameLayout root holding two LinearLayout entries, reminder
 * and retreat. inflate builds the tree from R.layout.pop_product_operate and hands it to bind.
 * bind finds both entries by id and throws on the first one absent, so any instance it returns has
 * both fields set.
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

public final class PopProductOperateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llReminder;

  @NonNull
  public final LinearLayout llRetreat;

  private PopProductOperateBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llReminder, @NonNull LinearLayout llRetreat) {
    this.rootView = rootView;
    this.llReminder = llReminder;
    this.llRetreat = llRetreat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopProductOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopProductOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached but with parent gives the root layout params from parent. The root is
    // added afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_product_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopProductOperateBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Reminder is checked before retreat. If both are absent, only ll_reminder appears in the
    // exception.
    missingId: {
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

      // ClassCastException is thrown here when the root is not a FrameLayout.
      return new PopProductOperateBinding((FrameLayout) rootView, llReminder, llRetreat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
