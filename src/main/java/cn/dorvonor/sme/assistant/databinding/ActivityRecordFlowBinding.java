/*
 * Binds the record flow layout, which has no required child views, so the instance wraps only the
 * LinearLayout root. inflate builds R.layout.activity_record_flow and calls bind. bind checks
 * rootView for null and then casts it, throwing a NullPointerException or a ClassCastException
 * when either check fails.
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

public final class ActivityRecordFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityRecordFlowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordFlowBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityRecordFlowBinding((LinearLayout) rootView);
  }
}
