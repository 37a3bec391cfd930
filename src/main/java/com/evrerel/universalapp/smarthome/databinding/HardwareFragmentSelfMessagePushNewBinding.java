/*
 * Declares typed, final references to eleven views of the message push settings layout, along with
 * static factories that inflate or bind that layout. The views include the remind option rows, two
 * push rows, a radio group, an OK area and a title bar. The plain inflate and bind overloads pass
 * the default binding component to the deprecated overloads, which hand the layout resource to
 * ViewDataBinding. The concrete subclass supplies the view instances through the constructor.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingRadioGroup;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;

public abstract class HardwareFragmentSelfMessagePushNewBinding extends ViewDataBinding {

    @NonNull
    public final TextView confirmText;
    @NonNull
    public final HardwareSettingView customRemindHsv;
    @NonNull
    public final HardwareSettingView highRemindHsv;
    @NonNull
    public final HardwareSettingView lowRemindHsv;
    @NonNull
    public final HardwareSettingView messagePushPlanHsv;
    @NonNull
    public final HardwareSettingView messagePushWechatHsv;
    @NonNull
    public final HardwareSettingRadioGroup messageRadioGroup;
    @NonNull
    public final LinearLayout okLayout;
    @NonNull
    public final TextView remindTopTip;
    @NonNull
    public final View rlTitleBar;
    @NonNull
    public final HardwareSettingView smartRemindHsv;

    public HardwareFragmentSelfMessagePushNewBinding(Object bindingComponent, View root, int localFieldCount
        , TextView confirmText
        , HardwareSettingView customRemindHsv
        , HardwareSettingView highRemindHsv
        , HardwareSettingView lowRemindHsv
        , HardwareSettingView messagePushPlanHsv
        , HardwareSettingView messagePushWechatHsv
        , HardwareSettingRadioGroup messageRadioGroup
        , LinearLayout okLayout
        , TextView remindTopTip
        , View rlTitleBar
        , HardwareSettingView smartRemindHsv
        ) {
        // localFieldCount sizes the base class's table of observed fields. Each view reference is
        // then fixed for the lifetime of the binding.
        super(bindingComponent, root, localFieldCount);
        this.confirmText = confirmText;
        this.customRemindHsv = customRemindHsv;
        this.highRemindHsv = highRemindHsv;
        this.lowRemindHsv = lowRemindHsv;
        this.messagePushPlanHsv = messagePushPlanHsv;
        this.messagePushWechatHsv = messagePushWechatHsv;
        this.messageRadioGroup = messageRadioGroup;
        this.okLayout = okLayout;
        this.remindTopTip = remindTopTip;
        this.rlTitleBar = rlTitleBar;
        this.smartRemindHsv = smartRemindHsv;
    }

    @NonNull
    public static HardwareFragmentSelfMessagePushNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies parent context and the view is returned detached.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HardwareFragmentSelfMessagePushNewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is passed, so the returned root view is detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HardwareFragmentSelfMessagePushNewBinding bind(@NonNull android.view.View view) {
        // view must be the root of the hardware_fragment_self_message_push_new layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HardwareFragmentSelfMessagePushNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates hardware_fragment_self_message_push_new and returns its
        // binding, typed by the explicit type argument.
        return androidx.databinding.ViewDataBinding.<HardwareFragmentSelfMessagePushNewBinding>inflateInternal(inflater, R.layout.hardware_fragment_self_message_push_new, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static HardwareFragmentSelfMessagePushNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Same as the four-argument overload with no parent and attachToRoot false.
        return androidx.databinding.ViewDataBinding.<HardwareFragmentSelfMessagePushNewBinding>inflateInternal(inflater, R.layout.hardware_fragment_self_message_push_new, null, false, component);
    }
    @Deprecated
    public static HardwareFragmentSelfMessagePushNewBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // The base bind returns a ViewDataBinding, so the result is cast to this type.
        return (HardwareFragmentSelfMessagePushNewBinding)bind(component, view, R.layout.hardware_fragment_self_message_push_new);
    }
}
