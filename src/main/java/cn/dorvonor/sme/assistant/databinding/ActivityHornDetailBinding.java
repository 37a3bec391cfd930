/*
 * Binds the activity_horn_detail layout, rooted in a LinearLayoutCompat, to twelve typed child
 * fields, among them three buttons, a RecyclerView and a seek bar. Both inflate methods end in
 * bind. bind looks up each id in a fixed order and calls the private constructor only when every
 * lookup succeeds, so every field is non-null. A missing view stops the search at that id and
 * raises NullPointerException carrying its resource name. Many ids here match the add layout's,
 * but each lookup searches only the root handed to bind.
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

public final class ActivityHornDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final FrameLayout flSoundType;

  @NonNull
  public final RecyclerView rlvUser;

  @NonNull
  public final AppCompatSeekBar seekBarSound;

  @NonNull
  public final EditText textName;

  /**
   * Declared TextView, unlike the EditText bound under the same id in ActivityHornAddBinding.
   * findChildViewById returns its result as the type of the variable it is assigned to. An
   * EditText in this layout would still bind because EditText extends TextView, but an unrelated
   * view type would throw ClassCastException.
   */
  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textPlatform;

  @NonNull
  public final TextView textSound;

  @NonNull
  public final TextView textSoundType;

  @NonNull
  public final TextView textType;

  /**
   * Private; bind supplies every argument after its null check.
   */
  private ActivityHornDetailBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnDelete,
      @NonNull Button btnSave, @NonNull Button btnTest, @NonNull FrameLayout flSoundType,
      @NonNull RecyclerView rlvUser, @NonNull AppCompatSeekBar seekBarSound,
      @NonNull EditText textName, @NonNull TextView textNum, @NonNull TextView textPlatform,
      @NonNull TextView textSound, @NonNull TextView textSoundType, @NonNull TextView textType) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnTest = btnTest;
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
  public static ActivityHornDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHornDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root itself; passing true would return
    // parent, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_horn_detail, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHornDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The three buttons are checked first. A layout missing btn_delete fails here before
      // btn_save or btn_test are looked up.
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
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

      // The id is matched exactly as spelled, seekBar_sound.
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
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all twelve lookups succeed. The cast requires a LinearLayoutCompat
      // root.
      return new ActivityHornDetailBinding((LinearLayoutCompat) rootView, btnDelete, btnSave,
          btnTest, flSoundType, rlvUser, seekBarSound, textName, textNum, textPlatform, textSound,
          textSoundType, textType);
    }
    // Converts the failing id into a resource name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
