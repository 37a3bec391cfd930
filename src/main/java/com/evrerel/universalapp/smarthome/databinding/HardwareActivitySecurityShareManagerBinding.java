/*
 * Typed binding for the hardware_activity_security_share_manager layout. It holds nineteen final
 * view references: text inputs, labels, images, two RecyclerViews, a checkbox, linear layouts and
 * a ResizeLayout. It also holds two bindable variables, a SecurityShareManagerViewModel and a
 * SecurityShareManagerActivity.ShareManagerEvent. Their setters are abstract and are left to a
 * concrete subclass, while the getters here only read the fields. Instances come from the static
 * bind and inflate factories, which pass this layout's resource id to the data binding library.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ResizeLayout;
import com.evrerel.universalapp.smarthome.control.sharemanager.view.SecurityShareManagerActivity;
import com.evrerel.universalapp.smarthome.control.sharemanager.vm.SecurityShareManagerViewModel;

public abstract class HardwareActivitySecurityShareManagerBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkProtocol;

  @NonNull
  public final ImageView contactIv;

  @NonNull
  public final EditText deviceAddressEt;

  @NonNull
  public final TextView deviceLocationTitleTv;

  @NonNull
  public final TextView deviceLocationTv;

  @NonNull
  public final RecyclerView emergencyContactList;

  @NonNull
  public final TextView emergencyContactTv;

  @NonNull
  public final LinearLayout layProtocol;

  @NonNull
  public final TextView locationOpenTv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final EditText organizationIdEt;

  /**
   * Typed as TextView despite the Et suffix, so EditText methods are not available on this field.
   */
  @NonNull
  public final TextView organizationIdTitleEt;

  @NonNull
  public final TextView organizationNameTv;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final ResizeLayout resizeLayout;

  @NonNull
  public final ImageView scanIv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final LinearLayout shortcutRoleLl;

  @NonNull
  public final RecyclerView shortcutRoleRv;

  /**
   * Public and non-final, but meant to be set through setViewModel; it is null until a view model
   * is set.
   */
  @Bindable
  public SecurityShareManagerViewModel mViewModel;

  /**
   * Set through setEvent; it stays null until a ShareManagerEvent is provided.
   */
  @Bindable
  public SecurityShareManagerActivity.ShareManagerEvent mEvent;

  /**
   * Nineteen positional view arguments; several share a type (TextView, EditText, ImageView), so a
   * subclass that passes them out of order fills the wrong fields without any exception.
   */
  public HardwareActivitySecurityShareManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkProtocol, ImageView contactIv, EditText deviceAddressEt,
      TextView deviceLocationTitleTv, TextView deviceLocationTv,
      RecyclerView emergencyContactList, TextView emergencyContactTv, LinearLayout layProtocol,
      TextView locationOpenTv, EditText nameEt, EditText organizationIdEt,
      TextView organizationIdTitleEt, TextView organizationNameTv, TextView protocolTv,
      ResizeLayout resizeLayout, ImageView scanIv, TextView shareTv, LinearLayout shortcutRoleLl,
      RecyclerView shortcutRoleRv) {
    // The subclass supplies the local field count used by the library for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkProtocol = checkProtocol;
    this.contactIv = contactIv;
    this.deviceAddressEt = deviceAddressEt;
    this.deviceLocationTitleTv = deviceLocationTitleTv;
    this.deviceLocationTv = deviceLocationTv;
    this.emergencyContactList = emergencyContactList;
    this.emergencyContactTv = emergencyContactTv;
    this.layProtocol = layProtocol;
    this.locationOpenTv = locationOpenTv;
    this.nameEt = nameEt;
    this.organizationIdEt = organizationIdEt;
    this.organizationIdTitleEt = organizationIdTitleEt;
    this.organizationNameTv = organizationNameTv;
    this.protocolTv = protocolTv;
    this.resizeLayout = resizeLayout;
    this.scanIv = scanIv;
    this.shareTv = shareTv;
    this.shortcutRoleLl = shortcutRoleLl;
    this.shortcutRoleRv = shortcutRoleRv;
  }

  /**
   * Abstract, so storing the value and any rebinding it causes are up to the concrete subclass;
   * getViewModel only reads mViewModel.
   */
  public abstract void setViewModel(@Nullable SecurityShareManagerViewModel viewModel);

  @Nullable
  public SecurityShareManagerViewModel getViewModel() {
    // Returns null when no view model has been set yet.
    return mViewModel;
  }

  /**
   * Implemented by the concrete subclass; getEvent below returns whatever it has stored in mEvent.
   */
  public abstract void setEvent(@Nullable SecurityShareManagerActivity.ShareManagerEvent event);

  @Nullable
  public SecurityShareManagerActivity.ShareManagerEvent getEvent() {
    // Null until an event handler has been set.
    return mEvent;
  }

  public static HardwareActivitySecurityShareManagerBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HardwareActivitySecurityShareManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build, and the cast expects it to be
    // this one.
    return (HardwareActivitySecurityShareManagerBinding)bind(component, view, R.layout.hardware_activity_security_share_manager);
  }

  @NonNull
  public static HardwareActivitySecurityShareManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload, so the root is returned without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HardwareActivitySecurityShareManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, also becomes the parent of the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HardwareActivitySecurityShareManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // All three-argument inflate calls end here; inflateInternal inflates the layout and creates
    // the binding together.
    return (HardwareActivitySecurityShareManagerBinding)inflateInternal(inflater, R.layout.hardware_activity_security_share_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HardwareActivitySecurityShareManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false attach flag leave the view detached, so the caller must add getRoot()
    // to a window or parent.
    return (HardwareActivitySecurityShareManagerBinding)inflateInternal(inflater, R.layout.hardware_activity_security_share_manager, null, false, component);
  }
}
