/*
 * Binds the activity_horn_add layout, rooted in a LinearLayoutCompat, to ten typed child fields.
 * The inflate methods create the views and hand the root to bind. Only bind calls the private
 * constructor, and only after every lookup has returned a view, so callers can read any field
 * without a null check. When a view is absent, bind stops at the first missing id and throws, so a
 * partly bound object never exists.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityHornAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout flSoundType;

  @NonNull
  public final RecyclerView rlvUser;

  @NonNull
  public final AppCompatSeekBar seekBarSound;

  /**
   * textName and textNum are EditText here, while ActivityHornDetailBinding binds the same
   * text_num id as a plain TextView. Each lookup is relative to its own root, so sharing ids
   * across layouts causes no clash.
   */
  @NonNull
  public final EditText textName;

  @NonNull
  public final EditText textNum;

  @NonNull
  public final TextView textPlatform;

  @NonNull
  public final TextView textSound;

  @NonNull
  public final TextView textSoundType;

  @NonNull
  public final TextView textType;

  /**
   * Private and fed only by bind with views already checked non-null.
   */
  private ActivityHornAddBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnConfirm,
      @NonNull FrameLayout flSoundType, @NonNull RecyclerView rlvUser,
      @NonNull AppCompatSeekBar seekBarSound, @NonNull EditText textName, @NonNull EditText textNum,
      @NonNull TextView textPlatform, @NonNull TextView textSound, @NonNull TextView textSoundType,
      @NonNull TextView textType) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.flSoundType = flSoundType;
    this.rlvUser = rlvUser;
    this.seekBarSound = seekBarSound;
    this.textName = textName;
    this.textNum = textNum;
    this.textPlatform = textPlatform;
    this.textSound = textSound;
    this.textSoundType = textSoundType;
    this.textType = textType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHornAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHornAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than parent, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.activity_horn_add, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id throws here after any attaching has already happened.
    return bind(root);
  }

  @NonNull
  public static ActivityHornAddBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order. If both fl_sound_type and text_type are missing, the
      // message names fl_sound_type, because the search stops at the first failure.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl_sound_type;
      FrameLayout flSoundType = ViewBindings.findChildViewById(rootView, id);
      if (flSoundType == null) {
        break missingId;
      }

      id = R.id.rlv_user;
      RecyclerView rlvUser = ViewBindings.findChildViewById(rootView, id);
      if (rlvUser == null) {
        break missingId;
      }

      // The lookup uses the id exactly as spelled, seekBar_sound, and the result must be an
      // AppCompatSeekBar or the assignment throws ClassCastException.
      id = R.id.seekBar_sound;
      AppCompatSeekBar seekBarSound = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSound == null) {
        break missingId;
      }

      id = R.id.text_name;
      EditText textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_num;
      EditText textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.text_platform;
      TextView textPlatform = ViewBindings.findChildViewById(rootView, id);
      if (textPlatform == null) {
        break missingId;
      }

      id = R.id.text_sound;
      TextView textSound = ViewBindings.findChildViewById(rootView, id);
      if (textSound == null) {
        break missingId;
      }

      id = R.id.text_sound_type;
      TextView textSoundType = ViewBindings.findChildViewById(rootView, id);
      if (textSoundType == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the root to be a
      // LinearLayoutCompat.
      return new ActivityHornAddBinding((LinearLayoutCompat) rootView, btnConfirm, flSoundType,
          rlvUser, seekBarSound, textName, textNum, textPlatform, textSound, textSoundType,
          textType);
    }
    // Resolves the id of the first missing view to its full resource name, so the exception
    // message says which one it was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
