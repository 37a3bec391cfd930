/*
 * Gives typed access to the fourteen views of the hardware_fragment_doorbell_pir_special layout
 * and declares four bindable variables, a PirEventHandler and three visibility or support flags,
 * whose setters are left to a subclass. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal and bind wraps a view already inflated from it; each overload
 * without a component argument delegates to its twin with DataBindingUtil.getDefaultComponent().
 * Callers reach the views through the public final fields and read the variables through the
 * getters, which return the stored fields directly.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.DoorBellSpecialPirFragment;
import com.evrerel.universalapp.smarthome.widget.HardwareCameraSeekBar;

public abstract class HardwareFragmentDoorbellPirSpecialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheckSavePower;

  @NonNull
  public final ImageView ivCheckSensitiveDetection;

  @NonNull
  public final ImageView ivCheckStayRecord;

  @NonNull
  public final LinearLayout llSensitiveDetection;

  @NonNull
  public final LinearLayout llSensitiveDetectionSet;

  @NonNull
  public final LinearLayout llStayRecord;

  @NonNull
  public final LinearLayout llStayRecordSet;

  @NonNull
  public final TextView powerText;

  @NonNull
  public final LinearLayout rlSavePower;

  @NonNull
  public final HardwareCameraSeekBar sensitiveDetectionHsk;

  @NonNull
  public final TextView sensitiveText;

  @NonNull
  public final HardwareCameraSeekBar stayRecordHsk;

  @NonNull
  public final HardwareCameraSeekBar stayRecordTimeHsk;

  @NonNull
  public final TextView stayText;

  /**
   * Bindable variables are written by the subclass's setters; until a setter runs, mEvent is null
   * and the three booleans are false.
   */
  @Bindable
  public DoorBellSpecialPirFragment.PirEventHandler mEvent;

  @Bindable
  public boolean mStayDetailVisible;

  @Bindable
  public boolean mSensitiveDetailVisible;

  @Bindable
  public boolean mIsSupportPIRSensitivity;

  /**
   * Stores each view handed in by the subclass; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  public HardwareFragmentDoorbellPirSpecialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCheckSavePower, ImageView ivCheckSensitiveDetection,
      ImageView ivCheckStayRecord, LinearLayout llSensitiveDetection,
      LinearLayout llSensitiveDetectionSet, LinearLayout llStayRecord,
      LinearLayout llStayRecordSet, TextView powerText, LinearLayout rlSavePower,
      HardwareCameraSeekBar sensitiveDetectionHsk, TextView sensitiveText,
      HardwareCameraSeekBar stayRecordHsk, HardwareCameraSeekBar stayRecordTimeHsk,
      TextView stayText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheckSavePower = ivCheckSavePower;
    this.ivCheckSensitiveDetection = ivCheckSensitiveDetection;
    this.ivCheckStayRecord = ivCheckStayRecord;
    this.llSensitiveDetection = llSensitiveDetection;
    this.llSensitiveDetectionSet = llSensitiveDetectionSet;
    this.llStayRecord = llStayRecord;
    this.llStayRecordSet = llStayRecordSet;
    this.powerText = powerText;
    this.rlSavePower = rlSavePower;
    this.sensitiveDetectionHsk = sensitiveDetectionHsk;
    this.sensitiveText = sensitiveText;
    this.stayRecordHsk = stayRecordHsk;
    this.stayRecordTimeHsk = stayRecordTimeHsk;
    this.stayText = stayText;
  }

  /**
   * Each abstract setter is where a subclass stores the value and schedules a rebind; the matching
   * getter only returns the stored field.
   */
  public abstract void setEvent(@Nullable DoorBellSpecialPirFragment.PirEventHandler Event);

  @Nullable
  public DoorBellSpecialPirFragment.PirEventHandler getEvent() {
    return mEvent;
  }

  public abstract void setStayDetailVisible(boolean stayDetailVisible);

  public boolean getStayDetailVisible() {
    return mStayDetailVisible;
  }

  public abstract void setSensitiveDetailVisible(boolean sensitiveDetailVisible);

  public boolean getSensitiveDetailVisible() {
    return mSensitiveDetailVisible;
  }

  public abstract void setIsSupportPIRSensitivity(boolean isSupportPIRSensitivity);

  public boolean getIsSupportPIRSensitivity() {
    return mIsSupportPIRSensitivity;
  }

  @NonNull
  public static HardwareFragmentDoorbellPirSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so custom adapters come from whatever DataBindingUtil
    // has registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads taking an explicit component are deprecated; the non-deprecated ones pass the
   * default component instead.
   */
  @Deprecated
  @NonNull
  public static HardwareFragmentDoorbellPirSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast assumes this layout's binding class is this type or a subclass of it; attachToRoot
    // decides whether the new view is added to root.
    return (HardwareFragmentDoorbellPirSpecialBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hardware_fragment_doorbell_pir_special, root, attachToRoot, component);
  }

  @NonNull
  public static HardwareFragmentDoorbellPirSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HardwareFragmentDoorbellPirSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the caller must add the returned root view to a
    // hierarchy.
    return (HardwareFragmentDoorbellPirSpecialBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hardware_fragment_doorbell_pir_special, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static HardwareFragmentDoorbellPirSpecialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HardwareFragmentDoorbellPirSpecialBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HardwareFragmentDoorbellPirSpecialBinding)ViewDataBinding.bind(component, view, R.layout.hardware_fragment_doorbell_pir_special);
  }
}
