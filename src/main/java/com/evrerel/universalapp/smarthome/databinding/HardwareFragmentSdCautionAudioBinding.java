/*
 * Declares the binding for the hardware_fragment_sd_caution_audio layout. It exposes six views as
 * final fields and three bindable variables: the voice event handler and two custom-content flags.
 * Each getter returns its field, and each setter is abstract, so a concrete subclass must store
 * the value and schedule the rebind. The static inflate and bind overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads that take one
 * explicitly.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraCautionAudioFragment;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;

public abstract class HardwareFragmentSdCautionAudioBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView audioContentRv;

    @NonNull
    public final HardwareSettingView customContentHsv;

    @NonNull
    public final RelativeLayout customContentLayout;

    @NonNull
    public final TextView customContentTv;

    @NonNull
    public final TextView editTv;

    @NonNull
    public final ImageView ivCheck;

    /**
     * Set through setEvent and read by getEvent. It may be null.
     */
    @Bindable
    public CameraCautionAudioFragment.VoiceEventHandler mEvent;

    @Bindable
    public boolean mIsAlreadyCustom;

    @Bindable
    public boolean mIsCustomChecked;

    /**
     * _localFieldCount is passed straight to the parent. The view parameters are stored in the
     * order given, so callers must pass them in that order.
     */
    public HardwareFragmentSdCautionAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView audioContentRv
            , HardwareSettingView customContentHsv
            , RelativeLayout customContentLayout
            , TextView customContentTv
            , TextView editTv
            , ImageView ivCheck
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioContentRv = audioContentRv;
        this.customContentHsv = customContentHsv;
        this.customContentLayout = customContentLayout;
        this.customContentTv = customContentTv;
        this.editTv = editTv;
        this.ivCheck = ivCheck;
    }

    /**
     * Left to the subclass, which is expected to store the handler and mark the binding for a
     * rebind.
     */
    public abstract void setEvent(@Nullable CameraCautionAudioFragment.VoiceEventHandler Event);

    @Nullable
    public CameraCautionAudioFragment.VoiceEventHandler getEvent() {
        return mEvent;
    }

    public abstract void setIsAlreadyCustom(boolean IsAlreadyCustom);

    public boolean getIsAlreadyCustom() {
        return mIsAlreadyCustom;
    }

    public abstract void setIsCustomChecked(boolean IsCustomChecked);

    public boolean getIsCustomChecked() {
        return mIsCustomChecked;
    }

    /**
     * Creates the view tree under root, attaching it only when attachToRoot is true, and returns
     * its binding.
     */
    @NonNull
    public static HardwareFragmentSdCautionAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HardwareFragmentSdCautionAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HardwareFragmentSdCautionAudioBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HardwareFragmentSdCautionAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout by its resource id. The type argument fixes the return type as this
        // binding.
        return ViewDataBinding.<HardwareFragmentSdCautionAudioBinding>inflateInternal(inflater, R.layout.hardware_fragment_sd_caution_audio, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static HardwareFragmentSdCautionAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<HardwareFragmentSdCautionAudioBinding>inflateInternal(inflater, R.layout.hardware_fragment_sd_caution_audio, null, false, component);
    }
    @Deprecated
    public static HardwareFragmentSdCautionAudioBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the parent bind result to this binding. The view must come from this layout for
        // the cast to hold.
        return (HardwareFragmentSdCautionAudioBinding)bind(component, view, R.layout.hardware_fragment_sd_caution_audio);
    }
}
