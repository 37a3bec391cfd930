/*
 * Gives typed access to the eleven views of the
 * hardware_activity_sd_device_preference_message_new_doorbell layout. Its fields match the
 * non-doorbell message binding one for one, but it binds through its own layout resource id.
 * Callers get an instance from bind on an already inflated view, or from an inflate overload that
 * inflates the layout. Every path ends in ViewDataBinding's bind or inflateInternal.
 * HardwareActivitySdDevicePreferenceMessageNewDoorbellBindingImpl then passes the located views to
 * the constructor.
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

public abstract class HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding extends ViewDataBinding {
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
   * Plain View type, so callers cast it before using title-bar-specific methods.
   */
  @NonNull
  public final View rlTitleBar;

  @NonNull
  public final HardwareSettingView smartRemindHsv;

  /**
   * The subclass supplies views in this exact order; because several arguments are
   * HardwareSettingView, a mismatch would attach the wrong row rather than throw.
   */
  public HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView confirmText, HardwareSettingView customRemindHsv,
      HardwareSettingView highRemindHsv, HardwareSettingView lowRemindHsv,
      HardwareSettingView messagePushPlanHsv, HardwareSettingView messagePushWechatHsv,
      HardwareSettingRadioGroup messageRadioGroup, LinearLayout okLayout, TextView remindTopTip,
      View rlTitleBar, HardwareSettingView smartRemindHsv) {
    // The count of observed local fields; 0 is passed by the subclass since nothing is observed.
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

  public static HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding bind(
      @NonNull View view) {
    // Adds the default component, which stays null unless one was set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding bind(
      @NonNull View view, @Nullable Object component) {
    // The doorbell layout id selects the binding class the library builds; the cast expects this
    // type.
    return (HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding)bind(component, view, R.layout.hardware_activity_sd_device_preference_message_new_doorbell);
  }

  @NonNull
  public static HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Routes through the deprecated two-argument overload, so the new root is not attached to any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root is only used
    // for its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Shared end point of the three-argument inflate; inflateInternal performs the inflation and
    // creates the binding in one step.
    return (HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding)inflateInternal(inflater, R.layout.hardware_activity_sd_device_preference_message_new_doorbell, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller attaches getRoot() itself and parent layout params
    // are not applied.
    return (HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding)inflateInternal(inflater, R.layout.hardware_activity_sd_device_preference_message_new_doorbell, null, false, component);
  }
}
