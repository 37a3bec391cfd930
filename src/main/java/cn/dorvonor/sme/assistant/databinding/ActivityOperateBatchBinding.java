/*
 * Gives typed access to the operate-batch layout, which exposes no child views by id, so the
 * binding holds only the root LinearLayout. inflate builds the layout and passes its root to bind,
 * which wraps it without any lookups.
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

public final class ActivityOperateBatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityOperateBatchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperateBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperateBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_operate_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperateBatchBinding bind(@NonNull View rootView) {
    // This explicit null test is the only check bind makes, since there are no child ids to search
    // for.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityOperateBatchBinding((LinearLayout) rootView);
  }
}
