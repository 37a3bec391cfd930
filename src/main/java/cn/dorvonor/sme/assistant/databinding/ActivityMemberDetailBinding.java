/*
 * Holds direct references to the ten views of the activity_member_detail layout: image views,
 * three LinearLayout rows, a TabLayout, three TextViews and a ViewPager2. The inflate overloads
 * create the layout and hand its root to bind, which finds each view by ID in a fixed order and
 * throws for the first one that is absent. Callers then use the public fields directly, and
 * getRoot returns the LinearLayout root. bind can also wrap a tree that was inflated elsewhere, as
 * long as its root is a LinearLayout and every bound view has the declared class.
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
import androidx.viewpager2.widget.ViewPager2;

import cn.dorvonor.sme.assistant.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMemberDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIsShowPhone;

  /**
   * Declared as ShapeableImageView, so the view with this ID must be that Material class or a
   * subclass, not a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView ivMemberDetailHead;

  @NonNull
  public final LinearLayout llMemberDetailEdit;

  @NonNull
  public final LinearLayout llMemberDetailMore;

  /**
   * Typed as LinearLayout, so bind casts the view with ID rl_member_detail_search to that class,
   * and any other layout class throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlMemberDetailSearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMemberDetailContent;

  @NonNull
  public final TextView tvMemberDetailPhone;

  @NonNull
  public final TextView tvMemberDetailTitle;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityMemberDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIsShowPhone, @NonNull ShapeableImageView ivMemberDetailHead,
      @NonNull LinearLayout llMemberDetailEdit, @NonNull LinearLayout llMemberDetailMore,
      @NonNull LinearLayout rlMemberDetailSearch, @NonNull TabLayout tabLayout,
      @NonNull TextView tvMemberDetailContent, @NonNull TextView tvMemberDetailPhone,
      @NonNull TextView tvMemberDetailTitle, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.ivIsShowPhone = ivIsShowPhone;
    this.ivMemberDetailHead = ivMemberDetailHead;
    this.llMemberDetailEdit = llMemberDetailEdit;
    this.llMemberDetailMore = llMemberDetailMore;
    this.rlMemberDetailSearch = rlMemberDetailSearch;
    this.tabLayout = tabLayout;
    this.tvMemberDetailContent = tvMemberDetailContent;
    this.tvMemberDetailPhone = tvMemberDetailPhone;
    this.tvMemberDetailTitle = tvMemberDetailTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; the attach happens through addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_member_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Failed lookups break out of this block with id set to the ID that failed; only one missing
    // view is ever reported, the first in this order.
    missingId: {
      id = R.id.iv_is_show_phone;
      ImageView ivIsShowPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivIsShowPhone == null) {
        break missingId;
      }

      id = R.id.iv_member_detail_head;
      ShapeableImageView ivMemberDetailHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberDetailHead == null) {
        break missingId;
      }

      id = R.id.ll_member_detail_edit;
      LinearLayout llMemberDetailEdit = ViewBindings.findChildViewById(rootView, id);
      if (llMemberDetailEdit == null) {
        break missingId;
      }

      id = R.id.ll_member_detail_more;
      LinearLayout llMemberDetailMore = ViewBindings.findChildViewById(rootView, id);
      if (llMemberDetailMore == null) {
        break missingId;
      }

      id = R.id.rl_member_detail_search;
      LinearLayout rlMemberDetailSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlMemberDetailSearch == null) {
        break missingId;
      }

      // This ID is tabLayout, in camel case unlike most other IDs here, so a change to the layout
      // must keep that exact resource name.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_member_detail_content;
      TextView tvMemberDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDetailContent == null) {
        break missingId;
      }

      id = R.id.tv_member_detail_phone;
      TextView tvMemberDetailPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDetailPhone == null) {
        break missingId;
      }

      id = R.id.tv_member_detail_title;
      TextView tvMemberDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDetailTitle == null) {
        break missingId;
      }

      // The ViewPager2 lookup runs last, so it is reported missing only when all nine earlier
      // views were found.
      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All ten views were found; the root is cast to LinearLayout without a check, so a different
      // root class throws ClassCastException.
      return new ActivityMemberDetailBinding((LinearLayout) rootView, ivIsShowPhone,
          ivMemberDetailHead, llMemberDetailEdit, llMemberDetailMore, rlMemberDetailSearch, tabLayout,
          tvMemberDetailContent, tvMemberDetailPhone, tvMemberDetailTitle, viewpager);
    }
    // getResourceName maps the failed ID to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
