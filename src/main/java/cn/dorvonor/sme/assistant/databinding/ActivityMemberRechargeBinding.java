/*
 * Binds the views of the activity_member_recharge layout to typed final fields, so screen code can
 * reach the header image, record icon, list, search row and text views directly. Either inflate
 * overload inflates the layout without attaching, optionally adds it to a parent, and hands the
 * root to bind. bind checks nine child ids in declaration order and stops at the first missing
 * one, throwing a NullPointerException that names it. The returned object only holds references
 * and keeps no other state.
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

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Every public field is final and non-null once bind returns, so callers need no null checks on
 * these views.
 */
public final class ActivityMemberRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivMemberRechargeHead;

  @NonNull
  public final ImageView ivMemberRechargeRecord;

  /**
   * The id mRecyclerView also appears in other layouts; the lookup searches only under rootView,
   * so those layouts do not clash with this one.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Declared as a LinearLayout, so bind's generic lookup returns that type; a view of another
   * class under this id would fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rlMemberRechargeSearch;

  @NonNull
  public final TextView tvMemberRechargeContent;

  @NonNull
  public final TextView tvMemberRechargePhone;

  @NonNull
  public final TextView tvMemberRechargeRecord;

  @NonNull
  public final TextView tvMemberRechargeSelect;

  @NonNull
  public final TextView tvMemberRechargeTitle;

  /**
   * Only bind calls this, so an instance always has all of its views present.
   */
  private ActivityMemberRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivMemberRechargeHead,
      @NonNull ImageView ivMemberRechargeRecord, @NonNull RecyclerView mRecyclerView,
      @NonNull LinearLayout rlMemberRechargeSearch, @NonNull TextView tvMemberRechargeContent,
      @NonNull TextView tvMemberRechargePhone, @NonNull TextView tvMemberRechargeRecord,
      @NonNull TextView tvMemberRechargeSelect, @NonNull TextView tvMemberRechargeTitle) {
    this.rootView = rootView;
    this.ivMemberRechargeHead = ivMemberRechargeHead;
    this.ivMemberRechargeRecord = ivMemberRechargeRecord;
    this.mRecyclerView = mRecyclerView;
    this.rlMemberRechargeSearch = rlMemberRechargeSearch;
    this.tvMemberRechargeContent = tvMemberRechargeContent;
    this.tvMemberRechargePhone = tvMemberRechargePhone;
    this.tvMemberRechargeRecord = tvMemberRechargeRecord;
    this.tvMemberRechargeSelect = tvMemberRechargeSelect;
    this.tvMemberRechargeTitle = tvMemberRechargeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which yields an unattached root that the caller must place
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because the inflater would return the parent if it attached;
    // adding the view by hand below keeps root as the layout's own top view.
    View root = inflater.inflate(R.layout.activity_member_recharge, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberRechargeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run from iv_member_recharge_head to tv_member_recharge_title; if both the phone and
    // title views are absent, the phone id is the one reported because it is checked first.
    missingId: {
      id = R.id.iv_member_recharge_head;
      ShapeableImageView ivMemberRechargeHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberRechargeHead == null) {
        break missingId;
      }

      id = R.id.iv_member_recharge_record;
      ImageView ivMemberRechargeRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberRechargeRecord == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_member_recharge_search;
      LinearLayout rlMemberRechargeSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlMemberRechargeSearch == null) {
        break missingId;
      }

      id = R.id.tv_member_recharge_content;
      TextView tvMemberRechargeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRechargeContent == null) {
        break missingId;
      }

      id = R.id.tv_member_recharge_phone;
      TextView tvMemberRechargePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRechargePhone == null) {
        break missingId;
      }

      id = R.id.tv_member_recharge_record;
      TextView tvMemberRechargeRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRechargeRecord == null) {
        break missingId;
      }

      id = R.id.tv_member_recharge_select;
      TextView tvMemberRechargeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRechargeSelect == null) {
        break missingId;
      }

      id = R.id.tv_member_recharge_title;
      TextView tvMemberRechargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRechargeTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityMemberRechargeBinding((LinearLayout) rootView, ivMemberRechargeHead,
          ivMemberRechargeRecord, mRecyclerView, rlMemberRechargeSearch, tvMemberRechargeContent,
          tvMemberRechargePhone, tvMemberRechargeRecord, tvMemberRechargeSelect,
          tvMemberRechargeTitle);
    }
    // Only reached after a break, so id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
