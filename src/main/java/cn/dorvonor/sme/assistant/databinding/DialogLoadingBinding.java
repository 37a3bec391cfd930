/*
 * Wraps the dialog_loading layout, a LinearLayout root exposed as llBody, holding a ProgressBar
 * under the iv_ing ID and a loading text view. bind looks up the progress bar, takes the root as
 * the body, then looks up the text. It throws, naming the first of the two IDs that is absent.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a ProgressBar; since the generic lookup result is cast to the assigned type, a
   * view of another class under iv_ing throws ClassCastException in bind.
   */
  @NonNull
  public final ProgressBar ivIng;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final TextView tvGlobalCenterLoading;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar ivIng,
      @NonNull LinearLayout llBody, @NonNull TextView tvGlobalCenterLoading) {
    this.rootView = rootView;
    this.ivIng = ivIng;
    this.llBody = llBody;
    this.tvGlobalCenterLoading = tvGlobalCenterLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_ing;
      ProgressBar ivIng = ViewBindings.findChildViewById(rootView, id);
      if (ivIng == null) {
        break missingId;
      }

      // The body is the root itself, so it sits between the two lookups without adding a failure
      // case.
      LinearLayout llBody = (LinearLayout) rootView;

      id = R.id.tv_global_center_loading;
      TextView tvGlobalCenterLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalCenterLoading == null) {
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) rootView, ivIng, llBody,
          tvGlobalCenterLoading);
    }
    // Names iv_ing or tv_global_center_loading, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
