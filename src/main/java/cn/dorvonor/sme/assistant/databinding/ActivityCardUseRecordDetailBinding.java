/*
 * Binds the activity_card_use_record_detail layout, a LinearLayout root holding an ImageView and
 * eight TextViews, to typed final fields. inflate converts the layout resource into views and
 * forwards the root to bind. bind looks up the nine ids one after another, breaks out at the first
 * that yields null and throws a NullPointerException naming it. Only a complete set reaches the
 * private constructor. Callers read the fields directly and use getRoot for the top view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityCardUseRecordDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMemberHead;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so bind is the only path to an instance and its null checks cannot be skipped.
   */
  private ActivityCardUseRecordDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMemberHead, @NonNull TextView tvCardName, @NonNull TextView tvChannel,
      @NonNull TextView tvDetail, @NonNull TextView tvOperator, @NonNull TextView tvQuantity,
      @NonNull TextView tvStore, @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivMemberHead = ivMemberHead;
    this.tvCardName = tvCardName;
    this.tvChannel = tvChannel;
    this.tvDetail = tvDetail;
    this.tvOperator = tvOperator;
    this.tvQuantity = tvQuantity;
    this.tvStore = tvStore;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardUseRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardUseRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater hands back this layout's root rather than parent. The
    // addView below attaches it when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_card_use_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardUseRecordDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that failed. If
    // only tv_type is missing, eight lookups pass and the message names tv_type.
    missingId: {
      id = R.id.iv_member_head;
      ImageView ivMemberHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberHead == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      TextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_store;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // All nine references are non-null at this point.
      return new ActivityCardUseRecordDetailBinding((LinearLayout) rootView, ivMemberHead,
          tvCardName, tvChannel, tvDetail, tvOperator, tvQuantity, tvStore, tvTime, tvType);
    }
    // The resource name replaces the bare integer id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
