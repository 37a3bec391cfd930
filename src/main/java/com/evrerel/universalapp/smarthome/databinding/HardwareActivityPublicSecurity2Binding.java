/*
 * Declares typed handles to the views of the hardware_activity_public_security2 layout, plus three
 * bindable values: connected, protection status and device status text. The constructor only
 * stores the views it is given. HardwareActivityPublicSecurity2BindingImpl finds those views and
 * supplies the setter bodies. Callers get an instance through the static inflate or bind methods,
 * which pass the layout id to ViewDataBinding and fall back to the default binding component when
 * none is given. Values must go through the setters, because writing the public fields directly
 * sets no dirty bit and triggers no rebind.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.BatteryView;
import com.evrerel.universalapp.smarthome.view.SignalView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class HardwareActivityPublicSecurity2Binding extends ViewDataBinding {
  @NonNull
  public final TextView anfangName;

  @NonNull
  public final TextView anfangNameDesc;

  @NonNull
  public final BatteryView bvBattery;

  @NonNull
  public final BatteryView bvModuleBattery;

  @NonNull
  public final FrameLayout containerDeviceHistoryInfos;

  @NonNull
  public final RelativeLayout imageDeviceIconArea;

  @NonNull
  public final ImageView imageTitleBack;

  @NonNull
  public final ImageView imageTitleMore;

  @NonNull
  public final LinearLayout insuranceLl;

  @NonNull
  public final TextView insuranceTip;

  @NonNull
  public final TextView insuranceTip2;

  @NonNull
  public final ImageView ivAnfang;

  @NonNull
  public final ImageView ivSlideIcon;

  @NonNull
  public final RelativeLayout layoutDeviceDetailTitle;

  /**
   * The implementation class shows or hides this layout from the connected value on each pass that
   * covers it.
   */
  @NonNull
  public final RelativeLayout layoutDeviceOffline;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final LinearLayout llFunctionButton;

  @NonNull
  public final HorizontalScrollView llFunctionButtonScview;

  @NonNull
  public final LinearLayout llMiddleCard;

  @NonNull
  public final LinearLayout llSlider;

  @NonNull
  public final LinearLayout nbRechargeLl;

  @NonNull
  public final ImageView publicCircleBgIv;

  @NonNull
  public final ImageView publicIv;

  @NonNull
  public final RelativeLayout slideHeader;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final SignalView svSignal;

  /**
   * Receives deviceStatusText on each pass whose flags include that value or a full refresh.
   */
  @NonNull
  public final TextView textDeviceStatus;

  @NonNull
  public final TextView textTitleShare;

  @NonNull
  public final TextView textTitleTitle;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvModuleBattery;

  /**
   * This value can be null. The implementation treats null as not connected, which leaves the
   * offline layout visible.
   */
  @Bindable
  public Boolean mConnected;

  /**
   * Read only through getProtectionStatus; no view in this layout is bound to it.
   */
  @Bindable
  public String mProtectionStatus;

  @Bindable
  public String mDeviceStatusText;

  /**
   * The argument order is fixed, because HardwareActivityPublicSecurity2BindingImpl passes its
   * bindings array slots in exactly this sequence. Adding or moving a view means changing both
   * places. _localFieldCount is the number of observable fields watched, which that class passes
   * as 0.
   */
  public HardwareActivityPublicSecurity2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView anfangName, TextView anfangNameDesc, BatteryView bvBattery,
      BatteryView bvModuleBattery, FrameLayout containerDeviceHistoryInfos,
      RelativeLayout imageDeviceIconArea, ImageView imageTitleBack, ImageView imageTitleMore,
      LinearLayout insuranceLl, TextView insuranceTip, TextView insuranceTip2, ImageView ivAnfang,
      ImageView ivSlideIcon, RelativeLayout layoutDeviceDetailTitle,
      RelativeLayout layoutDeviceOffline, LinearLayout llBattery, LinearLayout llFunctionButton,
      HorizontalScrollView llFunctionButtonScview, LinearLayout llMiddleCard,
      LinearLayout llSlider, LinearLayout nbRechargeLl, ImageView publicCircleBgIv,
      ImageView publicIv, RelativeLayout slideHeader, SlidingUpPanelLayout slidingLayout,
      SignalView svSignal, TextView textDeviceStatus, TextView textTitleShare,
      TextView textTitleTitle, View topView, TextView tvBattery, TextView tvModuleBattery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anfangName = anfangName;
    this.anfangNameDesc = anfangNameDesc;
    this.bvBattery = bvBattery;
    this.bvModuleBattery = bvModuleBattery;
    this.containerDeviceHistoryInfos = containerDeviceHistoryInfos;
    this.imageDeviceIconArea = imageDeviceIconArea;
    this.imageTitleBack = imageTitleBack;
    this.imageTitleMore = imageTitleMore;
    this.insuranceLl = insuranceLl;
    this.insuranceTip = insuranceTip;
    this.insuranceTip2 = insuranceTip2;
    this.ivAnfang = ivAnfang;
    this.ivSlideIcon = ivSlideIcon;
    this.layoutDeviceDetailTitle = layoutDeviceDetailTitle;
    this.layoutDeviceOffline = layoutDeviceOffline;
    this.llBattery = llBattery;
    this.llFunctionButton = llFunctionButton;
    this.llFunctionButtonScview = llFunctionButtonScview;
    this.llMiddleCard = llMiddleCard;
    this.llSlider = llSlider;
    this.nbRechargeLl = nbRechargeLl;
    this.publicCircleBgIv = publicCircleBgIv;
    this.publicIv = publicIv;
    this.slideHeader = slideHeader;
    this.slidingLayout = slidingLayout;
    this.svSignal = svSignal;
    this.textDeviceStatus = textDeviceStatus;
    this.textTitleShare = textTitleShare;
    this.textTitleTitle = textTitleTitle;
    this.topView = topView;
    this.tvBattery = tvBattery;
    this.tvModuleBattery = tvModuleBattery;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the offline layout
   * follows the new value on the next pass.
   */
  public abstract void setConnected(@Nullable Boolean connected);

  @Nullable
  public Boolean getConnected() {
    return mConnected;
  }

  public abstract void setProtectionStatus(@Nullable String protectionStatus);

  @Nullable
  public String getProtectionStatus() {
    return mProtectionStatus;
  }

  public abstract void setDeviceStatusText(@Nullable String deviceStatusText);

  @Nullable
  public String getDeviceStatusText() {
    return mDeviceStatusText;
  }

  /**
   * With a parent and attachToRoot true, the new root is added to that parent. With false, the
   * parent only supplies layout params.
   */
  @NonNull
  public static HardwareActivityPublicSecurity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component.
   */
  @NonNull
  public static HardwareActivityPublicSecurity2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Serves callers that pass their own binding component. It uses a null parent and does not
   * attach, like the overload above.
   */
  @Deprecated
  @NonNull
  public static HardwareActivityPublicSecurity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HardwareActivityPublicSecurity2Binding>inflateInternal(inflater, R.layout.hardware_activity_public_security2, null, false, component);
  }

  /**
   * Each inflate overload that takes a parent ends here, with the caller's parent and attach
   * choice passed through unchanged.
   */
  @Deprecated
  @NonNull
  public static HardwareActivityPublicSecurity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HardwareActivityPublicSecurity2Binding>inflateInternal(inflater, R.layout.hardware_activity_public_security2, root, attachToRoot, component);
  }

  /**
   * The view must be the root of this layout. The lookup uses the default binding component.
   */
  public static HardwareActivityPublicSecurity2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of ViewDataBinding.bind is cast to this type, so the view has to come from this
   * same layout id.
   */
  @Deprecated
  public static HardwareActivityPublicSecurity2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (HardwareActivityPublicSecurity2Binding)bind(component, view, R.layout.hardware_activity_public_security2);
  }
}
