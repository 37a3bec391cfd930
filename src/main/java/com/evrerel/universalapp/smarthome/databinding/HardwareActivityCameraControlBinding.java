/*
 * Abstract data binding for the layout hardware_activity_camera_control. It keeps each view of the
 * layout that has an id in a final field, and holds two bindable variables, isShared and
 * cameraName, whose setters a subclass implements. The getters read the m-prefixed fields that
 * those setters write. The static inflate overloads build a new view tree from the layout, and
 * bind attaches to a view tree that already exists. Each non-deprecated overload passes
 * DataBindingUtil's default component to its deprecated twin, which hands the layout id to
 * ViewDataBinding.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.cameranew.CameraControlViewPager;
import com.evrerel.universalapp.smarthome.widget.TriangleView;

public abstract class HardwareActivityCameraControlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBatteryView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNoticeArrow;

  /**
   * This arrow is a TriangleView, not an ImageView like the notice arrow, so code that uses it as
   * an ImageView will not compile.
   */
  @NonNull
  public final TriangleView ivPlaybackArrow;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivSetMark;

  @NonNull
  public final View line;

  @NonNull
  public final View lineBattery;

  @NonNull
  public final View lineLive;

  @NonNull
  public final View lineNotice;

  @NonNull
  public final View linePlayback;

  @NonNull
  public final LinearLayout llFakeTitle;

  @NonNull
  public final RelativeLayout llTabLive;

  @NonNull
  public final RelativeLayout llTabNotice;

  @NonNull
  public final RelativeLayout llTabPlayback;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final CoordinatorLayout snackBarContainer;

  @NonNull
  public final TextView tvBattery;

  /**
   * Despite the tv prefix, the share button is an ImageView in this layout.
   */
  @NonNull
  public final ImageView tvBtnShare;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvPlayback;

  @NonNull
  public final TextView tvShareStatus;

  @NonNull
  public final CameraControlViewPager vpMain;

  /**
   * Backing field for getIsShared. It is public, so assigning it directly skips the dirty-flag and
   * rebind work that setIsShared does, and the screen is not updated.
   */
  @Bindable
  public boolean mIsShared;

  /**
   * Backing field for getCameraName. It may be null, and assigning it directly also skips the
   * rebind.
   */
  @Bindable
  public String mCameraName;

  /**
   * Subclasses must pass the views in exactly this parameter order. _localFieldCount is the number
   * of observable fields that ViewDataBinding will track for this binding.
   */
  public HardwareActivityCameraControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivBatteryView, ImageView ivIcon,
      ImageView ivNoticeArrow, TriangleView ivPlaybackArrow, ImageView ivSet, ImageView ivSetMark,
      View line, View lineBattery, View lineLive, View lineNotice, View linePlayback,
      LinearLayout llFakeTitle, RelativeLayout llTabLive, RelativeLayout llTabNotice,
      RelativeLayout llTabPlayback, LinearLayout llTabs, LinearLayout llTitle,
      RelativeLayout rlTitle, CoordinatorLayout snackBarContainer, TextView tvBattery,
      ImageView tvBtnShare, TextView tvLive, TextView tvLocation, TextView tvNotice,
      TextView tvPlayback, TextView tvShareStatus, CameraControlViewPager vpMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivBatteryView = ivBatteryView;
    this.ivIcon = ivIcon;
    this.ivNoticeArrow = ivNoticeArrow;
    this.ivPlaybackArrow = ivPlaybackArrow;
    this.ivSet = ivSet;
    this.ivSetMark = ivSetMark;
    this.line = line;
    this.lineBattery = lineBattery;
    this.lineLive = lineLive;
    this.lineNotice = lineNotice;
    this.linePlayback = linePlayback;
    this.llFakeTitle = llFakeTitle;
    this.llTabLive = llTabLive;
    this.llTabNotice = llTabNotice;
    this.llTabPlayback = llTabPlayback;
    this.llTabs = llTabs;
    this.llTitle = llTitle;
    this.rlTitle = rlTitle;
    this.snackBarContainer = snackBarContainer;
    this.tvBattery = tvBattery;
    this.tvBtnShare = tvBtnShare;
    this.tvLive = tvLive;
    this.tvLocation = tvLocation;
    this.tvNotice = tvNotice;
    this.tvPlayback = tvPlayback;
    this.tvShareStatus = tvShareStatus;
    this.vpMain = vpMain;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind, so the view
   * updates on the next binding pass and not at once.
   */
  public abstract void setIsShared(boolean isShared);

  public boolean getIsShared() {
    return mIsShared;
  }

  public abstract void setCameraName(@Nullable String cameraName);

  @Nullable
  public String getCameraName() {
    return mCameraName;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add
   * binding.getRoot() to a parent itself.
   */
  @NonNull
  public static HardwareActivityCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HardwareActivityCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding created for
    // the resulting view tree.
    return ViewDataBinding.<HardwareActivityCameraControlBinding>inflateInternal(inflater, R.layout.hardware_activity_camera_control, root, attachToRoot, component);
  }

  @NonNull
  public static HardwareActivityCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload, so the root view gets no layout parameters from any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HardwareActivityCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the new root is neither attached nor given parent
    // layout parameters.
    return ViewDataBinding.<HardwareActivityCameraControlBinding>inflateInternal(inflater, R.layout.hardware_activity_camera_control, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout, for example by setContentView. No new
   * views are created.
   */
  public static HardwareActivityCameraControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HardwareActivityCameraControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for the view under this layout id, then casts it to this
    // type.
    return (HardwareActivityCameraControlBinding)bind(component, view, R.layout.hardware_activity_camera_control);
  }
}
