/*
 * Declares the binding contract for the caution audio layout. It holds typed references to its
 * views and three bindable variables, whose setters a generated subclass implements. Static
 * inflate and bind helpers build the concrete binding from the
 * hardware_fragment_self_caution_audio layout, using the default binding component when the caller
 * passes none.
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
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionAudioFragment;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;

/**
 * Callers get this type from inflate or bind and set the variables through the abstract setters.
 */
public abstract class HardwareFragmentSelfCautionAudioBinding extends ViewDataBinding {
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
    /**
     * The m-prefixed variables are written by the subclass setters; the getters below only return
     * the last stored value.
     */
    @Bindable
    public boolean mIsCustomChecked;
    @Bindable
    public SelfCameraCautionAudioFragment.VoiceActions mEvent;
    @Bindable
    public boolean mIsAlreadyCustom;
    @NonNull
    public final ImageView ivCheck;

    /**
     * Receives the views already located by the subclass and keeps them as final fields;
     * _localFieldCount is passed straight to the superclass.
     */
    public HardwareFragmentSelfCautionAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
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
    public abstract void setIsCustomChecked(boolean isCustomChecked);
    /**
     * Returns false until setIsCustomChecked has been called.
     */
    public boolean getIsCustomChecked() {
        return mIsCustomChecked;
    }
    public abstract void setEvent(@Nullable SelfCameraCautionAudioFragment.VoiceActions Event);
    @Nullable
    public SelfCameraCautionAudioFragment.VoiceActions getEvent() {
        return mEvent;
    }
    public abstract void setIsAlreadyCustom(boolean isAlreadyCustom);
    public boolean getIsAlreadyCustom() {
        return mIsAlreadyCustom;
    }
    @NonNull
    public static HardwareFragmentSelfCautionAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HardwareFragmentSelfCautionAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HardwareFragmentSelfCautionAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add the root view to a
        // hierarchy itself.
        return (HardwareFragmentSelfCautionAudioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hardware_fragment_self_caution_audio, null, false, component);
    }
    @Deprecated
    @NonNull
    public static HardwareFragmentSelfCautionAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HardwareFragmentSelfCautionAudioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hardware_fragment_self_caution_audio, root, attachToRoot, component);
    }
    public static HardwareFragmentSelfCautionAudioBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HardwareFragmentSelfCautionAudioBinding bind(@NonNull View view, @Nullable Object component) {
        return (HardwareFragmentSelfCautionAudioBinding)ViewDataBinding.bind(component, view, R.layout.hardware_fragment_self_caution_audio);
    }
}
