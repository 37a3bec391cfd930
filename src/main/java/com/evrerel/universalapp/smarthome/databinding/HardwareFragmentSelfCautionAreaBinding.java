/*
 * Abstract binding for the self-camera caution-area layout. It holds final references to thirteen
 * views passed in by a subclass constructor, plus bindable state: switch flags, feature-support
 * flags, display strings and an action handler. Getters return the stored fields directly, while
 * every setter is abstract, so a subclass decides how a new value reaches the views. Static
 * inflate and bind factories all end in ViewDataBinding.inflateInternal or bind with the
 * hardware_fragment_self_caution_area layout, filling in DataBindingUtil's default component when
 * none is given.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionFunctionFragment;
import com.evrerel.universalapp.smarthome.view.area.CropImageView;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.evrerel.universalapp.smarthome.widget.area.IrregularCropImageView;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class HardwareFragmentSelfCautionAreaBinding extends ViewDataBinding {
  @NonNull
  public final Button cautionAreaDefaultAreaBtn;

  @NonNull
  public final HardwareSettingView cautionSwitchHsv;

  @NonNull
  public final HardwareSettingView cautionTimeHsv;

  @NonNull
  public final CropImageView ivCautionAreaPreview;

  /**
   * Two preview views exist side by side, one of rectangular CropImageView type and one of
   * IrregularCropImageView type.
   */
  @NonNull
  public final IrregularCropImageView ivCautionAreaPreviewIrregular;

  @NonNull
  public final HardwareSettingView lightCautionSwitchHsv;

  @NonNull
  public final HardwareSettingView lightCautionTwinkleTimeHsv;

  @NonNull
  public final LinearLayout llCautionArea;

  @NonNull
  public final HardwareSettingView soundCautionCountHsv;

  @NonNull
  public final HardwareSettingView soundCautionSpeakerContentHsv;

  @NonNull
  public final IndicatorSeekBar soundCautionSpeakerSeekBar;

  @NonNull
  public final TextView soundCautionSpeakerTitle;

  @NonNull
  public final HardwareSettingView soundCautionSwitchHsv;

  /**
   * Public, so code can write it directly, which skips whatever the subclass setter does; the
   * getter returns the field as stored.
   */
  @Bindable
  public boolean mCautionChecked;

  @Bindable
  public String mCautionTimeSchedule;

  @Bindable
  public SelfCameraCautionFunctionFragment.CautionSettingActions mEvent;

  @Bindable
  public boolean mIsConfigAlarmZone;

  @Bindable
  public boolean mIsSupportLight;

  @Bindable
  public boolean mIsSupportSpeaker;

  @Bindable
  public boolean mIsSupportVolume;

  @Bindable
  public boolean mLightCautionChecked;

  @Bindable
  public String mLightCautionTwinkleTime;

  @Bindable
  public boolean mSoundCautionChecked;

  @Bindable
  public String mSoundCautionCount;

  /**
   * Views arrive already resolved in the order declared, and each is stored once; the fields are
   * final and never reassigned.
   */
  public HardwareFragmentSelfCautionAreaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cautionAreaDefaultAreaBtn, HardwareSettingView cautionSwitchHsv,
      HardwareSettingView cautionTimeHsv, CropImageView ivCautionAreaPreview,
      IrregularCropImageView ivCautionAreaPreviewIrregular,
      HardwareSettingView lightCautionSwitchHsv,
      HardwareSettingView lightCautionTwinkleTimeHsv, LinearLayout llCautionArea,
      HardwareSettingView soundCautionCountHsv, HardwareSettingView soundCautionSpeakerContentHsv,
      IndicatorSeekBar soundCautionSpeakerSeekBar, TextView soundCautionSpeakerTitle,
      HardwareSettingView soundCautionSwitchHsv) {
    // _localFieldCount sizes the base class's tracking of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cautionAreaDefaultAreaBtn = cautionAreaDefaultAreaBtn;
    this.cautionSwitchHsv = cautionSwitchHsv;
    this.cautionTimeHsv = cautionTimeHsv;
    this.ivCautionAreaPreview = ivCautionAreaPreview;
    this.ivCautionAreaPreviewIrregular = ivCautionAreaPreviewIrregular;
    this.lightCautionSwitchHsv = lightCautionSwitchHsv;
    this.lightCautionTwinkleTimeHsv = lightCautionTwinkleTimeHsv;
    this.llCautionArea = llCautionArea;
    this.soundCautionCountHsv = soundCautionCountHsv;
    this.soundCautionSpeakerContentHsv = soundCautionSpeakerContentHsv;
    this.soundCautionSpeakerSeekBar = soundCautionSpeakerSeekBar;
    this.soundCautionSpeakerTitle = soundCautionSpeakerTitle;
    this.soundCautionSwitchHsv = soundCautionSwitchHsv;
  }

  /**
   * Setters are abstract so the concrete binding can mark dirty state and request a rebind;
   * assigning the field alone would not refresh the UI.
   */
  public abstract void setCautionChecked(boolean cautionChecked);

  public boolean getCautionChecked() {
    return mCautionChecked;
  }

  public abstract void setCautionTimeSchedule(@Nullable String cautionTimeSchedule);

  @Nullable
  public String getCautionTimeSchedule() {
    return mCautionTimeSchedule;
  }

  public abstract void setEvent(@Nullable SelfCameraCautionFunctionFragment.CautionSettingActions event);

  @Nullable
  public SelfCameraCautionFunctionFragment.CautionSettingActions getEvent() {
    return mEvent;
  }

  public abstract void setIsConfigAlarmZone(boolean isConfigAlarmZone);

  public boolean getIsConfigAlarmZone() {
    return mIsConfigAlarmZone;
  }

  public abstract void setIsSupportLight(boolean isSupportLight);

  public boolean getIsSupportLight() {
    return mIsSupportLight;
  }

  public abstract void setIsSupportSpeaker(boolean isSupportSpeaker);

  public boolean getIsSupportSpeaker() {
    return mIsSupportSpeaker;
  }

  public abstract void setIsSupportVolume(boolean isSupportVolume);

  public boolean getIsSupportVolume() {
    return mIsSupportVolume;
  }

  public abstract void setLightCautionChecked(boolean lightCautionChecked);

  public boolean getLightCautionChecked() {
    return mLightCautionChecked;
  }

  public abstract void setLightCautionTwinkleTime(@Nullable String lightCautionTwinkleTime);

  @Nullable
  public String getLightCautionTwinkleTime() {
    return mLightCautionTwinkleTime;
  }

  public abstract void setSoundCautionChecked(boolean soundCautionChecked);

  public boolean getSoundCautionChecked() {
    return mSoundCautionChecked;
  }

  public abstract void setSoundCautionCount(@Nullable String soundCautionCount);

  @Nullable
  public String getSoundCautionCount() {
    return mSoundCautionCount;
  }

  @NonNull
  public static HardwareFragmentSelfCautionAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HardwareFragmentSelfCautionAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent has effect only when parent is non-null, following LayoutInflater rules.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HardwareFragmentSelfCautionAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it, cast to
    // this abstract type.
    return ViewDataBinding.<HardwareFragmentSelfCautionAreaBinding>inflateInternal(inflater, R.layout.hardware_fragment_self_caution_area, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static HardwareFragmentSelfCautionAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HardwareFragmentSelfCautionAreaBinding>inflateInternal(inflater, R.layout.hardware_fragment_self_caution_area, null, false, component);
  }

  public static HardwareFragmentSelfCautionAreaBinding bind(@NonNull View view) {
    // Binds an already inflated view, for example one produced by a fragment's own inflater, using
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HardwareFragmentSelfCautionAreaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the base bind call produces a binding for this layout id; a view from
    // another layout would make it fail.
    return (HardwareFragmentSelfCautionAreaBinding)bind(component, view, R.layout.hardware_fragment_self_caution_area);
  }
}
