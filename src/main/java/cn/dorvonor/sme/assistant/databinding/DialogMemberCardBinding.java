/*
 * Wraps the dialog_member_card layout, a LinearLayout root holding a cancel icon, a RecyclerView
 * and a confirm text, in typed fields. Either inflate overload or a direct bind call yields the
 * binding, after which the list and both controls are reached through the fields.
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

public final class DialogMemberCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogCancel;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; the caller has to supply
   * both before it shows any items.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvDialogConfirm;

  private DialogMemberCardBinding(@NonNull LinearLayout rootView,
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
  public static DialogMemberCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps the returned view as the
    // dialog's own LinearLayout.
    View root = inflater.inflate(R.layout.dialog_member_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberCardBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run cancel icon, list, confirm text; for example, a layout missing only
    // the list throws with an ID ending id/mRecyclerView.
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

      // The cast to LinearLayout comes last, so a wrong root type shows only after all three
      // children were found.
      return new DialogMemberCardBinding((LinearLayout) rootView, ivDialogCancel, mRecyclerView,
          tvDialogConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
