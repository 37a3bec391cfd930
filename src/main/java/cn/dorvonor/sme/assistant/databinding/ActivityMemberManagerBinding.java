/*
 * Holds typed references to the views of the activity_member_manager layout, so screen code reads
 * fields instead of looking views up by id. Callers either use an inflate overload, which inflates
 * the layout and passes its root to bind, or call bind on a root they already have. bind checks
 * each required id in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. On success every field is non-null and final, and the included toolbar is wrapped
 * in its own ToolbarBinding.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * The root must be a LinearLayout, because bind casts it only after every child lookup has
 * succeeded.
 */
public final class ActivityMemberManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout;

  @NonNull
  public final TextView TextView;

  /**
   * Wraps the view with id include as a ToolbarBinding instead of a raw View, so the toolbar's own
   * children are reached through that object.
   */
  @NonNull
  public final ToolbarBinding include;

  @NonNull
  public final ShapeableImageView ivMemberManagerBack;

  @NonNull
  public final ShapeableImageView ivMemberManagerCover;

  @NonNull
  public final ShapeableImageView ivMemberManagerHead;

  @NonNull
  public final ShapeableImageView ivMemberManagerLogo;

  @NonNull
  public final ImageView ivMemberManagerZxing;

  @NonNull
  public final TextView tvMemberManagerContent;

  @NonNull
  public final TextView tvMemberManagerSave;

  @NonNull
  public final TextView tvMemberManagerTitle;

  /**
   * Private, so the only way to get an instance is through bind, after all lookups have passed.
   */
  private ActivityMemberManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout RelativeLayout, @NonNull TextView TextView,
      @NonNull ToolbarBinding include, @NonNull ShapeableImageView ivMemberManagerBack,
      @NonNull ShapeableImageView ivMemberManagerCover,
      @NonNull ShapeableImageView ivMemberManagerHead,
      @NonNull ShapeableImageView ivMemberManagerLogo, @NonNull ImageView ivMemberManagerZxing,
      @NonNull TextView tvMemberManagerContent, @NonNull TextView tvMemberManagerSave,
      @NonNull TextView tvMemberManagerTitle) {
    this.rootView = rootView;
    this.RelativeLayout = RelativeLayout;
    this.TextView = TextView;
    this.include = include;
    this.ivMemberManagerBack = ivMemberManagerBack;
    this.ivMemberManagerCover = ivMemberManagerCover;
    this.ivMemberManagerHead = ivMemberManagerHead;
    this.ivMemberManagerLogo = ivMemberManagerLogo;
    this.ivMemberManagerZxing = ivMemberManagerZxing;
    this.tvMemberManagerContent = tvMemberManagerContent;
    this.tvMemberManagerSave = tvMemberManagerSave;
    this.tvMemberManagerTitle = tvMemberManagerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params for, so the root's
    // layout_ attributes take no effect until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because attaching here would make the inflater
    // return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_member_manager, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberManagerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Example: if only iv_member_manager_head is absent, the five lookups before it pass, id then
    // holds R.id.iv_member_manager_head, and the exception names that id.
    missingId: {
      id = R.id.RelativeLayout;
      RelativeLayout RelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout == null) {
        break missingId;
      }

      id = R.id.TextView;
      TextView TextView = ViewBindings.findChildViewById(rootView, id);
      if (TextView == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View, since the type of the included root is handled by
      // ToolbarBinding.bind on the next line.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      id = R.id.iv_member_manager_back;
      ShapeableImageView ivMemberManagerBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberManagerBack == null) {
        break missingId;
      }

      id = R.id.iv_member_manager_cover;
      ShapeableImageView ivMemberManagerCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberManagerCover == null) {
        break missingId;
      }

      id = R.id.iv_member_manager_head;
      ShapeableImageView ivMemberManagerHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberManagerHead == null) {
        break missingId;
      }

      id = R.id.iv_member_manager_logo;
      ShapeableImageView ivMemberManagerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberManagerLogo == null) {
        break missingId;
      }

      id = R.id.iv_member_manager_zxing;
      ImageView ivMemberManagerZxing = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberManagerZxing == null) {
        break missingId;
      }

      id = R.id.tv_member_manager_content;
      TextView tvMemberManagerContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberManagerContent == null) {
        break missingId;
      }

      id = R.id.tv_member_manager_save;
      TextView tvMemberManagerSave = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberManagerSave == null) {
        break missingId;
      }

      id = R.id.tv_member_manager_title;
      TextView tvMemberManagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberManagerTitle == null) {
        break missingId;
      }

      return new ActivityMemberManagerBinding((LinearLayout) rootView, RelativeLayout, TextView,
          binding_include, ivMemberManagerBack, ivMemberManagerCover, ivMemberManagerHead,
          ivMemberManagerLogo, ivMemberManagerZxing, tvMemberManagerContent, tvMemberManagerSave,
          tvMemberManagerTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
