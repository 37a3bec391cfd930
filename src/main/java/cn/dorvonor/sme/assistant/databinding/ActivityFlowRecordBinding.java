/*
 * Binds the activity_flow_record layout to a holder that exposes only its root LinearLayout, with
 * no child views looked up. Both inflate methods end in bind, and callers with an already inflated
 * view can call bind directly.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;

public final class ActivityFlowRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityFlowRecordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent. The explicit addView below then does the attaching.
    View root = inflater.inflate(R.layout.activity_flow_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowRecordBinding bind(@NonNull View rootView) {
    // bind checks for null at runtime despite the annotation. The cast below throws
    // ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityFlowRecordBinding((LinearLayout) rootView);
  }
}
