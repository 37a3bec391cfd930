/*
 * Binds the fragment_video_cloud_real_time layout to typed references for a ConstraintLayout root
 * and twenty-four descendants: buttons, status icons and labels, a nested MotionLayout, a
 * ConstraintLayout Group, a player view and the app's DirectionKeyView. Control runs from inflate,
 * which builds the tree, into bind. bind checks each id in a fixed order and builds the binding
 * only when all are present. After that the fields are final and non-null, so callers reach each
 * view directly for as long as they keep the binding.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.videocloud.view.DirectionKeyView;

import com.belvilor.allplayer.view.AllPlayer;
import com.google.android.material.button.MaterialButton;

/**
 * Instances hold strong references to every bound view, so keeping a binding keeps its whole view
 * tree alive.
 */
public final class FragmentVideoCloudRealTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPhoto;

  @NonNull
  public final MaterialButton btnVideo;

  @NonNull
  public final MaterialButton btnVoice;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final DirectionKeyView directionKey;

  @NonNull
  public final FrameLayout flCodeStream;

  /**
   * Typed as AllPlayer rather than a frame layout, so the view with id fl_group in this layout
   * must be of that class. The playback binding uses the same id for a FrameLayout, which works
   * because each binding looks ids up only beneath its own root.
   */
  @NonNull
  public final AllPlayer flGroup;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility changes the views it
   * references, so this one field can show or hide a set of views at once.
   */
  @NonNull
  public final Group groupStopStatus;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPhotoIng;

  @NonNull
  public final ImageView ivPlayStatus;

  @NonNull
  public final ImageView ivSdcard;

  @NonNull
  public final ImageView ivStopStatus;

  @NonNull
  public final ImageView ivVideoStatus;

  @NonNull
  public final ImageView ivVoiceStatus;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final LinearLayout llVideoStatus;

  @NonNull
  public final LinearLayout llVoiceStatus;

  /**
   * Found by id beneath the root rather than being the root, so getRoot returns the outer
   * ConstraintLayout while this field points to a nested MotionLayout.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView tvCodeStream;

  @NonNull
  public final TextView tvStopStatus;

  @NonNull
  public final TextView tvVideoStatus;

  @NonNull
  public final TextView tvVoiceStatus;

  /**
   * Declared as a plain View, so a widget of any type with id view_bottom_line satisfies the
   * lookup; only its presence is checked.
   */
  @NonNull
  public final View viewBottomLine;

  /**
   * Takes all twenty-four children in the same order that bind finds them. Adding a view means
   * extending this parameter list, the field list, the lookups and the return in bind together.
   */
  private FragmentVideoCloudRealTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPhoto, @NonNull MaterialButton btnVideo,
      @NonNull MaterialButton btnVoice, @NonNull CardView cardView,
      @NonNull DirectionKeyView directionKey, @NonNull FrameLayout flCodeStream,
      @NonNull AllPlayer flGroup, @NonNull Group groupStopStatus, @NonNull ImageView ivMute,
      @NonNull ImageView ivPhotoIng, @NonNull ImageView ivPlayStatus, @NonNull ImageView ivSdcard,
      @NonNull ImageView ivStopStatus, @NonNull ImageView ivVideoStatus,
      @NonNull ImageView ivVoiceStatus, @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull LinearLayout llVideoStatus, @NonNull LinearLayout llVoiceStatus,
      @NonNull MotionLayout motionLayout, @NonNull TextView tvCodeStream,
      @NonNull TextView tvStopStatus, @NonNull TextView tvVideoStatus,
      @NonNull TextView tvVoiceStatus, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.btnPhoto = btnPhoto;
    this.btnVideo = btnVideo;
    this.btnVoice = btnVoice;
    this.cardView = cardView;
    this.directionKey = directionKey;
    this.flCodeStream = flCodeStream;
    this.flGroup = flGroup;
    this.groupStopStatus = groupStopStatus;
    this.ivMute = ivMute;
    this.ivPhotoIng = ivPhotoIng;
    this.ivPlayStatus = ivPlayStatus;
    this.ivSdcard = ivSdcard;
    this.ivStopStatus = ivStopStatus;
    this.ivVideoStatus = ivVideoStatus;
    this.ivVoiceStatus = ivVoiceStatus;
    this.linearLayoutCompat = linearLayoutCompat;
    this.llVideoStatus = llVideoStatus;
    this.llVoiceStatus = llVoiceStatus;
    this.motionLayout = motionLayout;
    this.tvCodeStream = tvCodeStream;
    this.tvStopStatus = tvStopStatus;
    this.tvVideoStatus = tvVideoStatus;
    this.tvVoiceStatus = tvVoiceStatus;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCloudRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCloudRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params
    // while still returning the root itself. Attaching happens only through the explicit addView.
    View root = inflater.inflate(R.layout.fragment_video_cloud_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCloudRealTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The checks run in a fixed order, and the first null jumps past the return to the throw. For
    // example, with iv_mute and tv_code_stream both missing, iv_mute is reported, and
    // tv_code_stream is never looked up.
    missingId: {
      id = R.id.btn_photo;
      MaterialButton btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_video;
      MaterialButton btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      MaterialButton btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.direction_key;
      DirectionKeyView directionKey = ViewBindings.findChildViewById(rootView, id);
      if (directionKey == null) {
        break missingId;
      }

      id = R.id.fl_code_stream;
      FrameLayout flCodeStream = ViewBindings.findChildViewById(rootView, id);
      if (flCodeStream == null) {
        break missingId;
      }

      // The result is assigned to an AllPlayer variable, so a view with this id of another class
      // causes a ClassCastException instead of the missing-view exception.
      id = R.id.fl_group;
      AllPlayer flGroup = ViewBindings.findChildViewById(rootView, id);
      if (flGroup == null) {
        break missingId;
      }

      id = R.id.group_stop_status;
      // A Group is a child view like any other, so its absence stops binding just as a missing
      // button would.
      Group groupStopStatus = ViewBindings.findChildViewById(rootView, id);
      if (groupStopStatus == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_photo_ing;
      ImageView ivPhotoIng = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoIng == null) {
        break missingId;
      }

      id = R.id.iv_play_status;
      ImageView ivPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.iv_sdcard;
      ImageView ivSdcard = ViewBindings.findChildViewById(rootView, id);
      if (ivSdcard == null) {
        break missingId;
      }

      id = R.id.iv_stop_status;
      ImageView ivStopStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStopStatus == null) {
        break missingId;
      }

      id = R.id.iv_video_status;
      ImageView ivVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoStatus == null) {
        break missingId;
      }

      id = R.id.iv_voice_status;
      ImageView ivVoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceStatus == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.ll_video_status;
      LinearLayout llVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (llVideoStatus == null) {
        break missingId;
      }

      id = R.id.ll_voice_status;
      LinearLayout llVoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceStatus == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.tv_code_stream;
      TextView tvCodeStream = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeStream == null) {
        break missingId;
      }

      id = R.id.tv_stop_status;
      TextView tvStopStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStopStatus == null) {
        break missingId;
      }

      id = R.id.tv_video_status;
      TextView tvVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStatus == null) {
        break missingId;
      }

      id = R.id.tv_voice_status;
      TextView tvVoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceStatus == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. It runs only after all twenty-four
      // lookups succeed, so a missing child is reported before a wrong root type.
      return new FragmentVideoCloudRealTimeBinding((ConstraintLayout) rootView, btnPhoto, btnVideo,
          btnVoice, cardView, directionKey, flCodeStream, flGroup, groupStopStatus, ivMute,
          ivPhotoIng, ivPlayStatus, ivSdcard, ivStopStatus, ivVideoStatus, ivVoiceStatus,
          linearLayoutCompat, llVideoStatus, llVoiceStatus, motionLayout, tvCodeStream,
          tvStopStatus, tvVideoStatus, tvVoiceStatus, viewBottomLine);
    }
    // id holds the first failed lookup. getResourceName expands it to a package:type/entry name,
    // so the message points to a specific entry such as id/view_bottom_line rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
