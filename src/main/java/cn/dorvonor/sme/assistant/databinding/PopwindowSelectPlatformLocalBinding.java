/*
 * Binds the platform or local selection popup: a ConstraintLayout root with five TextViews
 * (cancel, local, platform, sure and title) and two plain divider Views. inflate builds the tree
 * from R.layout.popwindow_select_platform_local and passes it to bind. bind checks all seven ids
 * in declaration order and throws on the first one absent, so a returned binding always holds
 * every view.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class PopwindowSelectPlatformLocalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View viewSplit;

  /**
   * Filled from the id view_split_1 in bind.
   */
  @NonNull
  public final View viewSplit1;

  private PopwindowSelectPlatformLocalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvLocal, @NonNull TextView tvPlatform,
      @NonNull TextView tvSure, @NonNull TextView tvTitle, @NonNull View viewSplit,
      @NonNull View viewSplit1) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvLocal = tvLocal;
    this.tvPlatform = tvPlatform;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.viewSplit = viewSplit;
    this.viewSplit1 = viewSplit1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowSelectPlatformLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowSelectPlatformLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating detached lets the root take layout params from parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.popwindow_select_platform_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowSelectPlatformLocalBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The order runs from tv_cancel to view_split_1. If tv_cancel, tv_local and tv_platform are
    // found but tv_sure is not, id holds R.id.tv_sure and the remaining three ids are never looked
    // up.
    missingId: {
      id = R.id.tv_cancel;
      // Assigning the generic result to TextView makes a view of another class with this id throw
      // ClassCastException instead of leaving the block.
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_platform;
      TextView tvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_split;
      // As a plain View, this lookup fails only when no view with the id exists, never because of
      // the view's class.
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      id = R.id.view_split_1;
      View viewSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit1 == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout makes this cast throw ClassCastException.
      return new PopwindowSelectPlatformLocalBinding((ConstraintLayout) rootView, tvCancel, tvLocal,
          tvPlatform, tvSure, tvTitle, viewSplit, viewSplit1);
    }
    // The exception names the first absent view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
