/*
 * Turns the dialog_member_times_card layout into a typed holder of a cancel image, a RecyclerView
 * and a confirm text view under a LinearLayout root. Either inflate overload builds the tree and
 * passes its root to bind. bind looks the three views up by id and builds the instance only when
 * all are present; otherwise it throws a NullPointerException naming the first missing id. The
 * fields are final and set once, so callers configure the views directly through them.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogMemberTimesCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogCancel;

  /**
   * Only found by id here; nothing in this class sets an adapter or other state on it, so any list
   * content has to be supplied through this field.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvDialogConfirm;

  private DialogMemberTimesCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogCancel, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView tvDialogConfirm) {
    this.rootView = rootView;
    this.ivDialogCancel = ivDialogCancel;
    this.mRecyclerView = mRecyclerView;
    this.tvDialogConfirm = tvDialogConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberTimesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberTimesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes the root's layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_member_times_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberTimesCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_dialog_cancel;
      ImageView ivDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCancel == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      // Runs after all three lookups have succeeded. A root that is not a LinearLayout throws
      // ClassCastException here instead.
      return new DialogMemberTimesCardBinding((LinearLayout) rootView, ivDialogCancel, mRecyclerView,
          tvDialogConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
