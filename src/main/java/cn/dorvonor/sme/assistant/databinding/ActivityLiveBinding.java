/*
 * Gives typed, direct access to the views of the activity_live layout, so callers use fields
 * instead of looking each view up by id. An instance is made only through bind: inflate first
 * inflates the layout and passes its root to bind, while callers with an already inflated tree
 * call bind directly. bind finds every child view by id in a fixed order and stops at the first
 * one that is absent. Only when all are found does it hand them, with the root, to the private
 * constructor. All fields are final, so the views a binding holds never change after bind returns.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.videocloud.view.TimeRulerBar;

import com.belvilor.basemodule.titlebar.TitleBar;
import com.belvilor.basemodule.widget.ClearEditText;

/**
 * Each instance pairs one inflated view tree with references into it, and no field can be null
 * once construction completes.
 */
public final class ActivityLiveBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the concrete RelativeLayout type
   * instead of a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlayerBackward;

  @NonNull
  public final ImageView btnPlayerSpeed;

  @NonNull
  public final ImageView btnPtzDown;

  @NonNull
  public final ImageView btnPtzLeft;

  @NonNull
  public final ImageView btnPtzLeftDown;

  @NonNull
  public final ImageView btnPtzLeftUp;

  @NonNull
  public final ImageView btnPtzRight;

  @NonNull
  public final ImageView btnPtzRightDown;

  @NonNull
  public final ImageView btnPtzRightUp;

  @NonNull
  public final ImageView btnPtzUp;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final LinearLayout llControlLayout;

  @NonNull
  public final LinearLayout llSpeedControl;

  @NonNull
  public final RelativeLayout rlPtzControl;

  @NonNull
  public final TimeRulerBar timeBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Typed as ClearEditText, not TextView, so the view found under tv_input_device must be that
   * class; the assignment in bind inserts a cast that throws ClassCastException otherwise.
   */
  @NonNull
  public final ClearEditText tvInputDevice;

  @NonNull
  public final TextView tvResetCameraLocation;

  @NonNull
  public final TextView tvSnap;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStopOrStart;

  @NonNull
  public final TextView tvSwitchStream;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvVoiceIntercom;

  /**
   * Private, so bind is the only caller, and bind passes only references it has already checked
   * for null.
   */
  private ActivityLiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnPlayerBackward,
      @NonNull ImageView btnPlayerSpeed, @NonNull ImageView btnPtzDown,
      @NonNull ImageView btnPtzLeft, @NonNull ImageView btnPtzLeftDown,
      @NonNull ImageView btnPtzLeftUp, @NonNull ImageView btnPtzRight,
      @NonNull ImageView btnPtzRightDown, @NonNull ImageView btnPtzRightUp,
      @NonNull ImageView btnPtzUp, @NonNull Chronometer chronometer,
      @NonNull FrameLayout frameLayout, @NonNull ImageView fullScreen,
      @NonNull LinearLayout llControlLayout, @NonNull LinearLayout llSpeedControl,
      @NonNull RelativeLayout rlPtzControl, @NonNull TimeRulerBar timeBar,
      @NonNull TitleBar titleBar, @NonNull TextView tvConfirm, @NonNull ClearEditText tvInputDevice,
      @NonNull TextView tvResetCameraLocation, @NonNull TextView tvSnap, @NonNull TextView tvSpeed,
      @NonNull TextView tvStopOrStart, @NonNull TextView tvSwitchStream,
      @NonNull TextView tvVideo, @NonNull TextView tvVoiceIntercom) {
    this.rootView = rootView;
    this.btnPlayerBackward = btnPlayerBackward;
    this.btnPlayerSpeed = btnPlayerSpeed;
    this.btnPtzDown = btnPtzDown;
    this.btnPtzLeft = btnPtzLeft;
    this.btnPtzLeftDown = btnPtzLeftDown;
    this.btnPtzLeftUp = btnPtzLeftUp;
    this.btnPtzRight = btnPtzRight;
    this.btnPtzRightDown = btnPtzRightDown;
    this.btnPtzRightUp = btnPtzRightUp;
    this.btnPtzUp = btnPtzUp;
    this.chronometer = chronometer;
    this.frameLayout = frameLayout;
    this.fullScreen = fullScreen;
    this.llControlLayout = llControlLayout;
    this.llSpeedControl = llSpeedControl;
    this.rlPtzControl = rlPtzControl;
    this.timeBar = timeBar;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvInputDevice = tvInputDevice;
    this.tvResetCameraLocation = tvResetCameraLocation;
    this.tvSnap = tvSnap;
    this.tvSpeed = tvSpeed;
    this.tvStopOrStart = tvStopOrStart;
    this.tvSwitchStream = tvSwitchStream;
    this.tvVideo = tvVideo;
    this.tvVoiceIntercom = tvVoiceIntercom;
  }

  /**
   * Returns the same root object that bind received, so adding it to a window or parent puts every
   * field's view on screen with it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root is inflated without a parent's layout
   * parameters and is left detached for the caller to place, for example with setContentView.
   */
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater build the root's layout parameters from the XML,
    // while the false flag keeps the inflater from adding it. Attaching is done separately below,
    // so bind always sees the complete tree either way.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callers may pass any view whose tree has the expected ids, such as one inflated elsewhere. The
   * root itself must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed and
      // the error below can name it.
      id = R.id.btn_player_backward;
      // findChildViewById searches below rootView for a view with this id and returns null when
      // there is none; the result is cast to the declared type.
      ImageView btnPlayerBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerBackward == null) {
        break missingId;
      }

      id = R.id.btn_player_speed;
      ImageView btnPlayerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerSpeed == null) {
        break missingId;
      }

      id = R.id.btn_ptz_down;
      ImageView btnPtzDown = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzDown == null) {
        break missingId;
      }

      id = R.id.btn_ptz_left;
      ImageView btnPtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzLeft == null) {
        break missingId;
      }

      id = R.id.btn_ptz_left_down;
      ImageView btnPtzLeftDown = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzLeftDown == null) {
        break missingId;
      }

      id = R.id.btn_ptz_left_up;
      ImageView btnPtzLeftUp = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzLeftUp == null) {
        break missingId;
      }

      id = R.id.btn_ptz_right;
      ImageView btnPtzRight = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzRight == null) {
        break missingId;
      }

      id = R.id.btn_ptz_right_down;
      ImageView btnPtzRightDown = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzRightDown == null) {
        break missingId;
      }

      id = R.id.btn_ptz_right_up;
      ImageView btnPtzRightUp = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzRightUp == null) {
        break missingId;
      }

      id = R.id.btn_ptz_up;
      ImageView btnPtzUp = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzUp == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.ll_control_layout;
      LinearLayout llControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (llControlLayout == null) {
        break missingId;
      }

      id = R.id.ll_speed_control;
      LinearLayout llSpeedControl = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedControl == null) {
        break missingId;
      }

      id = R.id.rl_ptz_control;
      RelativeLayout rlPtzControl = ViewBindings.findChildViewById(rootView, id);
      if (rlPtzControl == null) {
        break missingId;
      }

      id = R.id.time_bar;
      TimeRulerBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_input_device;
      ClearEditText tvInputDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDevice == null) {
        break missingId;
      }

      id = R.id.tv_reset_camera_location;
      TextView tvResetCameraLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvResetCameraLocation == null) {
        break missingId;
      }

      id = R.id.tv_snap;
      TextView tvSnap = ViewBindings.findChildViewById(rootView, id);
      if (tvSnap == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_stop_or_start;
      TextView tvStopOrStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStopOrStart == null) {
        break missingId;
      }

      id = R.id.tv_switch_stream;
      TextView tvSwitchStream = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStream == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_voice_intercom;
      TextView tvVoiceIntercom = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceIntercom == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast of the root throws
      // ClassCastException if the layout's top element is not a RelativeLayout.
      return new ActivityLiveBinding((RelativeLayout) rootView, btnPlayerBackward, btnPlayerSpeed,
          btnPtzDown, btnPtzLeft, btnPtzLeftDown, btnPtzLeftUp, btnPtzRight, btnPtzRightDown,
          btnPtzRightUp, btnPtzUp, chronometer, frameLayout, fullScreen, llControlLayout,
          llSpeedControl, rlPtzControl, timeBar, titleBar, tvConfirm, tvInputDevice,
          tvResetCameraLocation, tvSnap, tvSpeed, tvStopOrStart, tvSwitchStream, tvVideo,
          tvVoiceIntercom);
    }
    // Turns the failing numeric id into its full resource name in "package:type/entry" form. For
    // example, a tree without btn_ptz_left breaks at the fourth check with id equal to
    // R.id.btn_ptz_left, so the message ends in ":id/btn_ptz_left". Views after the first missing
    // one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying that name instead of a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
