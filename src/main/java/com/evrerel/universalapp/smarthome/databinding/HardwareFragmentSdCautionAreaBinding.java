/*
 * Declares the binding for the caution area settings layout: the constructor stores each view it
 * is given, and static inflate and bind methods produce an instance for that layout through the
 * data binding runtime. Ten @Bindable fields hold the layout's inputs. Their getters read the
 * fields here, while their setters are abstract and implemented by a subclass. The overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads that take one.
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
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraCautionFunctionFragment.CautionDialogEvents;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.evrerel.universalapp.smarthome.widget.area.IrregularCropImageView;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class HardwareFragmentSdCautionAreaBinding extends ViewDataBinding {

    /**
     * Each view field is final and is assigned once by the constructor from the argument passed
     * in, with no null check here.
     */
    @NonNull
    public final Button cautionAreaDefaultAreaBtn;
    @NonNull
    public final HardwareSettingView cautionSwitchHsv;
    @NonNull
    public final HardwareSettingView cautionTimeHsv;
    @NonNull
    public final IrregularCropImageView ivCautionAreaPreview;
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
     * The booleans start false, and the Strings and the event start null, until a setter runs. The
     * fields are public, so assigning one directly bypasses the abstract setter and whatever it
     * does.
     */
    @Bindable
    public boolean mCautionChecked;
    @Bindable
    public String mCautionTimeSchedule;
    @Bindable
    public CautionDialogEvents mEvent;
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
     * _localFieldCount is handed to ViewDataBinding unchanged. The views are matched purely by
     * parameter position, so a subclass must pass them in this order.
     */
    public HardwareFragmentSdCautionAreaBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cautionAreaDefaultAreaBtn, HardwareSettingView cautionSwitchHsv, HardwareSettingView cautionTimeHsv, IrregularCropImageView ivCautionAreaPreview, HardwareSettingView lightCautionSwitchHsv, HardwareSettingView lightCautionTwinkleTimeHsv, LinearLayout llCautionArea, HardwareSettingView soundCautionCountHsv, HardwareSettingView soundCautionSpeakerContentHsv, IndicatorSeekBar soundCautionSpeakerSeekBar, TextView soundCautionSpeakerTitle, HardwareSettingView soundCautionSwitchHsv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cautionAreaDefaultAreaBtn = cautionAreaDefaultAreaBtn;
        this.cautionSwitchHsv = cautionSwitchHsv;
        this.cautionTimeHsv = cautionTimeHsv;
        this.ivCautionAreaPreview = ivCautionAreaPreview;
        this.lightCautionSwitchHsv = lightCautionSwitchHsv;
        this.lightCautionTwinkleTimeHsv = lightCautionTwinkleTimeHsv;
        this.llCautionArea = llCautionArea;
        this.soundCautionCountHsv = soundCautionCountHsv;
        this.soundCautionSpeakerContentHsv = soundCautionSpeakerContentHsv;
        this.soundCautionSpeakerSeekBar = soundCautionSpeakerSeekBar;
        this.soundCautionSpeakerTitle = soundCautionSpeakerTitle;
        this.soundCautionSwitchHsv = soundCautionSwitchHsv;
    }

    @NonNull
    public static HardwareFragmentSdCautionAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so this form behaves like the four-argument form when given
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HardwareFragmentSdCautionAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal building the binding class for
        // hardware_fragment_sd_caution_area.
        return (HardwareFragmentSdCautionAreaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hardware_fragment_sd_caution_area, root, attachToRoot, component);
    }

    @NonNull
    public static HardwareFragmentSdCautionAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HardwareFragmentSdCautionAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the inflated root is left unattached for the
        // caller to add.
        return (HardwareFragmentSdCautionAreaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hardware_fragment_sd_caution_area, null, false, component);
    }

    public static HardwareFragmentSdCautionAreaBinding bind(@NonNull View view) {
        // Works on a view that is already inflated instead of inflating a new one, again with the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HardwareFragmentSdCautionAreaBinding bind(@NonNull View view, @Nullable Object component) {
        return (HardwareFragmentSdCautionAreaBinding)bind(component, view, R.layout.hardware_fragment_sd_caution_area);
    }

    public boolean getCautionChecked() {
        // Getters only return the stored field; they change nothing and request no rebind.
        return mCautionChecked;
    }

    /**
     * How a new value reaches the views is left to the subclass that implements this setter.
     */
    public abstract void setCautionChecked(boolean cautionChecked);

    @Nullable
    public String getCautionTimeSchedule() {
        // Returns null until setCautionTimeSchedule has stored a value.
        return mCautionTimeSchedule;
    }

    public abstract void setCautionTimeSchedule(@Nullable String cautionTimeSchedule);

    @Nullable
    public CautionDialogEvents getEvent() {
        // Returns null until setEvent has stored a handler.
        return mEvent;
    }

    public abstract void setEvent(@Nullable CautionDialogEvents event);

    public boolean getIsSupportLight() {
        return mIsSupportLight;
    }

    public abstract void setIsSupportLight(boolean isSupportLight);

    public boolean getIsSupportSpeaker() {
        return mIsSupportSpeaker;
    }

    public abstract void setIsSupportSpeaker(boolean isSupportSpeaker);

    public boolean getIsSupportVolume() {
        return mIsSupportVolume;
    }

    public abstract void setIsSupportVolume(boolean isSupportVolume);

    public boolean getLightCautionChecked() {
        return mLightCautionChecked;
    }

    public abstract void setLightCautionChecked(boolean lightCautionChecked);

    @Nullable
    public String getLightCautionTwinkleTime() {
        // Returns null until setLightCautionTwinkleTime has stored a value.
        return mLightCautionTwinkleTime;
    }

    public abstract void setLightCautionTwinkleTime(@Nullable String lightCautionTwinkleTime);

    public boolean getSoundCautionChecked() {
        return mSoundCautionChecked;
    }

    public abstract void setSoundCautionChecked(boolean soundCautionChecked);

    @Nullable
    public String getSoundCautionCount() {
        // Returns null until setSoundCautionCount has stored a value.
        return mSoundCautionCount;
    }

    /**
     * As with the other String inputs, null is an accepted value here.
     */
    public abstract void setSoundCautionCount(@Nullable String soundCautionCount);
}
