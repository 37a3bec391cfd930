/*
 * Binds the activity_card_coupon_detail layout, whose root is a ConstraintLayout, to one ImageView
 * and five TextViews exposed as final fields. Both inflate overloads end in bind, which resolves
 * the six ids in declaration order. The first id that finds no view aborts construction and leads
 * to a NullPointerException carrying that id's resource name. getRoot returns the root typed as
 * ConstraintLayout, so callers need no cast.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityCardCouponDetailBinding implements ViewBinding {
  /**
   * Stored as ConstraintLayout because bind casts the supplied root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMemberHead;

  @NonNull
  public final TextView tvAvailableDate;

  @NonNull
  public final TextView tvAvailableTime;

  @NonNull
  public final TextView tvCardBrandName;

  /**
   * tv_title is an id ActivityBoxCreateBinding also uses. Each binding searches only under its own
   * root, so the shared name does not clash.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseConditions;

  private ActivityCardCouponDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMemberHead, @NonNull TextView tvAvailableDate,
      @NonNull TextView tvAvailableTime, @NonNull TextView tvCardBrandName,
      @NonNull TextView tvTitle, @NonNull TextView tvUseConditions) {
    this.rootView = rootView;
    this.ivMemberHead = ivMemberHead;
    this.tvAvailableDate = tvAvailableDate;
    this.tvAvailableTime = tvAvailableTime;
    this.tvCardBrandName = tvCardBrandName;
    this.tvTitle = tvTitle;
    this.tvUseConditions = tvUseConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout's own root. Attaching, if requested,
    // follows through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_card_coupon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardCouponDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On any null lookup, control jumps past the return to the throw below, with id naming the
    // view that was not found. For instance, a layout lacking tv_available_time fails after
    // iv_member_head and tv_available_date succeed.
    missingId: {
      id = R.id.iv_member_head;
      ImageView ivMemberHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberHead == null) {
        break missingId;
      }

      id = R.id.tv_available_date;
      TextView tvAvailableDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableDate == null) {
        break missingId;
      }

      id = R.id.tv_available_time;
      TextView tvAvailableTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableTime == null) {
        break missingId;
      }

      id = R.id.tv_card_brand_name;
      TextView tvCardBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBrandName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_conditions;
      TextView tvUseConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvUseConditions == null) {
        break missingId;
      }

      // Only reached when all six views were found, so the instance holds no null reference.
      return new ActivityCardCouponDetailBinding((ConstraintLayout) rootView, ivMemberHead,
          tvAvailableDate, tvAvailableTime, tvCardBrandName, tvTitle, tvUseConditions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
