/*
 * Typed view holder for the hardware_activity_sd_device_preference_message_new layout, with eleven
 * final fields for its title bar, setting rows, radio group, tip text and confirm area. Every
 * static bind and inflate factory ends in the data binding library's bind or inflateInternal with
 * this layout's resource id. The concrete HardwareActivitySdDevicePreferenceMessageNewBindingImpl
 * finds the views and hands them to the constructor here. Overloads without a component argument
 * add DataBindingUtil's default component and then delegate.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingRadioGroup;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;

public abstract class HardwareActivitySdDevicePreferenceMessageNewBinding extends ViewDataBinding {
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

  /**
   * Typed as plain View, so any title-bar-specific method needs a cast at the call site.
   */
  @NonNull
  public final View rlTitleBar;

  @NonNull
  public final HardwareSettingView smartRemindHsv;

  /**
   * Arguments are positional, and five of them share the type HardwareSettingView, so swapping two
   * of them in the subclass would quietly put the wrong row in a field instead of failing.
   */
  public HardwareActivitySdDevicePreferenceMessageNewBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView confirmText, HardwareSettingView customRemindHsv,
      HardwareSettingView highRemindHsv, HardwareSettingView lowRemindHsv,
      HardwareSettingView messagePushPlanHsv, HardwareSettingView messagePushWechatHsv,
      HardwareSettingRadioGroup messageRadioGroup, LinearLayout okLayout, TextView remindTopTip,
      View rlTitleBar, HardwareSettingView smartRemindHsv) {
    // _localFieldCount sizes the library's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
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

  public static HardwareActivitySdDevicePreferenceMessageNewBinding bind(@NonNull View view) {
    // The default component is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HardwareActivitySdDevicePreferenceMessageNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build, and the cast assumes it is
    // this one.
    return (HardwareActivitySdDevicePreferenceMessageNewBinding)bind(component, view, R.layout.hardware_activity_sd_device_preference_message_new);
  }

  @NonNull
  public static HardwareActivitySdDevicePreferenceMessageNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload below, so the returned root has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HardwareActivitySdDevicePreferenceMessageNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HardwareActivitySdDevicePreferenceMessageNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (HardwareActivitySdDevicePreferenceMessageNewBinding)inflateInternal(inflater, R.layout.hardware_activity_sd_device_preference_message_new, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HardwareActivitySdDevicePreferenceMessageNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false returns the view detached and without parent layout
    // params, so the caller must add binding.getRoot() to a hierarchy, for example through
    // setContentView.
    return (HardwareActivitySdDevicePreferenceMessageNewBinding)inflateInternal(inflater, R.layout.hardware_activity_sd_device_preference_message_new, null, false, component);
  }
}
