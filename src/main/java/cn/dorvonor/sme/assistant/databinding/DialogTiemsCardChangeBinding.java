/*
 * Gives code typed access to the views of the dialog_tiems_card_change layout, whose root is a
 * LinearLayout. Callers get an instance either by inflating that layout through one of the two
 * inflate methods or by handing an already inflated root to bind. Both routes end in bind, which
 * finds the seven child views by id and throws as soon as one is absent. Once built, an instance
 * keeps the same root and child references and never looks them up again.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogTiemsCardChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDialogQuantity;

  @NonNull
  public final EditText etDialogRemark;

  @NonNull
  public final ImageView ivDialogCancel;

  @NonNull
  public final ImageView ivDialogSelect1;

  @NonNull
  public final ImageView ivDialogSelect2;

  @NonNull
  public final TextView tvDialogConfirm;

  @NonNull
  public final TextView tvRemainingFrequency;

  /**
   * Private so that every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private DialogTiemsCardChangeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDialogQuantity, @NonNull EditText etDialogRemark,
      @NonNull ImageView ivDialogCancel, @NonNull ImageView ivDialogSelect1,
      @NonNull ImageView ivDialogSelect2, @NonNull TextView tvDialogConfirm,
      @NonNull TextView tvRemainingFrequency) {
    this.rootView = rootView;
    this.etDialogQuantity = etDialogQuantity;
    this.etDialogRemark = etDialogRemark;
    this.ivDialogCancel = ivDialogCancel;
    this.ivDialogSelect1 = ivDialogSelect1;
    this.ivDialogSelect2 = ivDialogSelect2;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvRemainingFrequency = tvRemainingFrequency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTiemsCardChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is inflated detached, with no parent layout params
    // applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTiemsCardChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed to the inflater as false, because passing true would make inflate
    // return the parent instead of this layout's root, which bind needs; parent here only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_tiems_card_change, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTiemsCardChangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found; e.g. if both edit texts are found but the cancel image is not, id holds
      // R.id.iv_dialog_cancel when control leaves the block.
      id = R.id.et_dialog_quantity;
      EditText etDialogQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etDialogQuantity == null) {
        break missingId;
      }

      id = R.id.et_dialog_remark;
      EditText etDialogRemark = ViewBindings.findChildViewById(rootView, id);
      if (etDialogRemark == null) {
        break missingId;
      }

      id = R.id.iv_dialog_cancel;
      ImageView ivDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCancel == null) {
        break missingId;
      }

      id = R.id.iv_dialog_select1;
      ImageView ivDialogSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogSelect1 == null) {
        break missingId;
      }

      id = R.id.iv_dialog_select2;
      ImageView ivDialogSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogSelect2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_remaining_frequency;
      TextView tvRemainingFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingFrequency == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new DialogTiemsCardChangeBinding((LinearLayout) rootView, etDialogQuantity,
          etDialogRemark, ivDialogCancel, ivDialogSelect1, ivDialogSelect2, tvDialogConfirm,
          tvRemainingFrequency);
    }
    // getResourceName turns the numeric id into its full resource name for the message; lookups
    // run in field order, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
