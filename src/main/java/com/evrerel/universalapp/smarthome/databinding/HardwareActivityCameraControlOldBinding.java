/*
 * Abstract data binding for the layout hardware_activity_camera_control_old. It has the same
 * bindable pair, isShared and cameraName, and the same inflate and bind entry points as the other
 * camera control binding. Its views differ: the notice arrow is a TriangleView, the share control
 * is a TextView, and there are no battery or settings-mark views. Subclasses implement the two
 * setters, while the getters return the public m-prefixed fields.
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

public abstract class HardwareActivityCameraControlOldBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Here the notice arrow is a TriangleView, so code shared with the other camera layout cannot
   * treat this field as an ImageView.
   */
  @NonNull
  public final TriangleView ivNoticeArrow;

  @NonNull
  public final TriangleView ivPlaybackArrow;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final View line;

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

  /**
   * A TextView in this layout, so setText works on it but image setters from the other layout's
   * share button do not.
   */
  @NonNull
  public final TextView tvBtnShare;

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
   * Public backing field for getIsShared. Writing it directly skips the rebind that setIsShared
   * schedules.
   */
  @Bindable
  public boolean mIsShared;

  /**
   * Public backing field for getCameraName, which may be null.
   */
  @Bindable
  public String mCameraName;

  /**
   * Subclasses pass the views in this parameter order, which differs from the other camera
   * binding's constructor because that one has extra battery and settings-mark views.
   */
  public HardwareActivityCameraControlOldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivIcon, TriangleView ivNoticeArrow,
      TriangleView ivPlaybackArrow, ImageView ivSet, View line, View lineLive, View lineNotice,
      View linePlayback, LinearLayout llFakeTitle, RelativeLayout llTabLive,
      RelativeLayout llTabNotice, RelativeLayout llTabPlayback, LinearLayout llTabs,
      LinearLayout llTitle, RelativeLayout rlTitle, CoordinatorLayout snackBarContainer,
      TextView tvBtnShare, TextView tvLive, TextView tvLocation, TextView tvNotice,
      TextView tvPlayback, TextView tvShareStatus, CameraControlViewPager vpMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.ivNoticeArrow = ivNoticeArrow;
    this.ivPlaybackArrow = ivPlaybackArrow;
    this.ivSet = ivSet;
    this.line = line;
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
    this.tvBtnShare = tvBtnShare;
    this.tvLive = tvLive;
    this.tvLocation = tvLocation;
    this.tvNotice = tvNotice;
    this.tvPlayback = tvPlayback;
    this.tvShareStatus = tvShareStatus;
    this.vpMain = vpMain;
  }

  /**
   * The implementation is expected to store the flag and schedule a rebind.
   */
  public abstract void setIsShared(boolean isShared);

  public boolean getIsShared() {
    return mIsShared;
  }

  /**
   * Accepts null; what the view shows then depends on the subclass implementation.
   */
  public abstract void setCameraName(@Nullable String cameraName);

  @Nullable
  public String getCameraName() {
    return mCameraName;
  }

  @NonNull
  public static HardwareActivityCameraControlOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. With attachToRoot false, the caller must
    // add the returned root to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HardwareActivityCameraControlOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates from the old layout id. Passing the new layout id here would return a binding of
    // the wrong type.
    return ViewDataBinding.<HardwareActivityCameraControlOldBinding>inflateInternal(inflater, R.layout.hardware_activity_camera_control_old, root, attachToRoot, component);
  }

  @NonNull
  public static HardwareActivityCameraControlOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HardwareActivityCameraControlOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The new root is unattached and gets no layout parameters from a parent.
    return ViewDataBinding.<HardwareActivityCameraControlOldBinding>inflateInternal(inflater, R.layout.hardware_activity_camera_control_old, null, false, component);
  }

  /**
   * The view must already be the root of an inflated old camera control layout.
   */
  public static HardwareActivityCameraControlOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HardwareActivityCameraControlOldBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the binding found for the view was created for this layout id.
    return (HardwareActivityCameraControlOldBinding)bind(component, view, R.layout.hardware_activity_camera_control_old);
  }
}
