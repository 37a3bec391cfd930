/*
 * Binds the fragment_video_cloud_playback layout to typed references for seven child views of
 * mixed widget types under a ConstraintLayout root, among them a TimeRulerBar from the app's own
 * videocloud view package. inflate produces the tree and calls bind. bind fetches each child by id
 * in declaration order and stops at the first miss. Only then does it cast the root and build the
 * binding, so every public field is set once and is never null afterwards.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.videocloud.view.TimeRulerBar;

public final class FragmentVideoCloudPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGroup;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivReverse;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final TimeRulerBar timeBar;

  @NonNull
  public final TextView tvMultiplyingPower;

  /**
   * The constructor is private, so bind is the only way to build an instance. This guarantees that
   * each argument was found in the tree before being stored.
   */
  private FragmentVideoCloudPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flGroup, @NonNull ImageView ivPlay, @NonNull ImageView ivReverse,
      @NonNull ImageView ivSpeed, @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull TimeRulerBar timeBar, @NonNull TextView tvMultiplyingPower) {
    this.rootView = rootView;
    this.flGroup = flGroup;
    this.ivPlay = ivPlay;
    this.ivReverse = ivReverse;
    this.ivSpeed = ivSpeed;
    this.linearLayoutCompat = linearLayoutCompat;
    this.timeBar = timeBar;
    this.tvMultiplyingPower = tvMultiplyingPower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so that the root gets matching layout params, but it is not attached
    // here, so inflate returns the layout root for bind. addView attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_video_cloud_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCloudPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup's result is typed by the variable it is assigned to. An id that belongs to a
    // view of another class therefore fails with a ClassCastException rather than the missing-view
    // exception; for example, time_bar must be a TimeRulerBar.
    missingId: {
      id = R.id.fl_group;
      FrameLayout flGroup = ViewBindings.findChildViewById(rootView, id);
      if (flGroup == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_reverse;
      ImageView ivReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivReverse == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.time_bar;
      TimeRulerBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = R.id.tv_multiplying_power;
      TextView tvMultiplyingPower = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiplyingPower == null) {
        break missingId;
      }

      return new FragmentVideoCloudPlaybackBinding((ConstraintLayout) rootView, flGroup, ivPlay,
          ivReverse, ivSpeed, linearLayoutCompat, timeBar, tvMultiplyingPower);
    }
    // Reached only through a break, with id naming the first of the seven lookups that returned
    // null. If iv_play and time_bar are both absent, iv_play is reported because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
