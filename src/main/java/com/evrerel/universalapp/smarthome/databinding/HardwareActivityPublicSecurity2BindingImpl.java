/*
 * Binds the public security layout to three values but writes only two views. The connected value
 * decides whether layoutDeviceOffline shows, and deviceStatusText fills textDeviceStatus.
 * Construction maps the view tree into 33 slots, passes them to
 * HardwareActivityPublicSecurity2Binding, and forces a full pass. The setters for connected and
 * the status text store the value, set a bit in mDirtyFlags under the object lock and request a
 * rebind, while the protection status setter only stores its value. executeBindings takes and
 * clears the bits, then updates each view whose mask overlaps them.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.BR;

public class HardwareActivityPublicSecurity2BindingImpl extends HardwareActivityPublicSecurity2Binding   {

    /**
     * There are no included layouts, so only plain views are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 3 to 32. Slots 0 to 2 are the root, the status text and the offline
     * layout, which are found by binding tags instead of ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 3);
        sViewsWithIds.put(R.id.layout_device_detail_title, 4);
        sViewsWithIds.put(R.id.image_title_back, 5);
        sViewsWithIds.put(R.id.text_title_title, 6);
        sViewsWithIds.put(R.id.text_title_share, 7);
        sViewsWithIds.put(R.id.image_title_more, 8);
        sViewsWithIds.put(R.id.sliding_layout, 9);
        sViewsWithIds.put(R.id.slide_header, 10);
        sViewsWithIds.put(R.id.image_device_icon_area, 11);
        sViewsWithIds.put(R.id.public_circle_bg_iv, 12);
        sViewsWithIds.put(R.id.public_iv, 13);
        sViewsWithIds.put(R.id.ll_battery, 14);
        sViewsWithIds.put(R.id.sv_signal, 15);
        sViewsWithIds.put(R.id.bv_battery, 16);
        sViewsWithIds.put(R.id.tv_battery, 17);
        sViewsWithIds.put(R.id.bv_module_battery, 18);
        sViewsWithIds.put(R.id.tv_module_battery, 19);
        sViewsWithIds.put(R.id.ll_function_button_scview, 20);
        sViewsWithIds.put(R.id.ll_function_button, 21);
        sViewsWithIds.put(R.id.ll_middle_card, 22);
        sViewsWithIds.put(R.id.nb_recharge_ll, 23);
        sViewsWithIds.put(R.id.anfang_name, 24);
        sViewsWithIds.put(R.id.iv_anfang, 25);
        sViewsWithIds.put(R.id.anfang_name_desc, 26);
        sViewsWithIds.put(R.id.insurance_ll, 27);
        sViewsWithIds.put(R.id.insurance_tip, 28);
        sViewsWithIds.put(R.id.insurance_tip2, 29);
        sViewsWithIds.put(R.id.ll_slider, 30);
        sViewsWithIds.put(R.id.iv_slide_icon, 31);
        sViewsWithIds.put(R.id.container_device_history_infos, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Uses 33 slots, since the highest slot is 32.
     */
    public HardwareActivityPublicSecurity2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments follow the base constructor order, not slot order. For example, the first
     * argument is slot 24 and the offline layout is slot 2.
     */
    private HardwareActivityPublicSecurity2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (com.evrerel.universalapp.smarthome.devices.hemu.widgets.BatteryView) bindings[16]
            , (com.evrerel.universalapp.smarthome.devices.hemu.widgets.BatteryView) bindings[18]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.HorizontalScrollView) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[9]
            , (com.evrerel.universalapp.smarthome.view.SignalView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            );
        // Tags are cleared on the three tag-found views once they have been captured.
        this.layoutDeviceOffline.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDeviceStatus.setTag(null);
        setRootTag(root);
        // Makes the first pass set the offline visibility and the status text even when no setter
        // has been called.
        invalidateAll();
    }

    /**
     * Bit 0x8 is in both masks, so this alone refreshes both views. It also replaces the all-ones
     * starting value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown ids return false. protectionStatus is accepted even though nothing displays it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.connected == variableId) {
            setConnected((java.lang.Boolean) variable);
        }
        else if (BR.protectionStatus == variableId) {
            setProtectionStatus((java.lang.String) variable);
        }
        else if (BR.deviceStatusText == variableId) {
            setDeviceStatusText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1. A null value is accepted here and treated as false in executeBindings.
     */
    @Override
    public void setConnected(@Nullable java.lang.Boolean Connected) {
        this.mConnected = Connected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.connected);
        super.requestRebind();
    }
    /**
     * Stores the value only. No dirty bit or rebind follows, and no pass reads it.
     */
    @Override
    public void setProtectionStatus(@Nullable java.lang.String ProtectionStatus) {
        this.mProtectionStatus = ProtectionStatus;
    }
    /**
     * Sets bit 0x4. Bit 0x2 belongs to no value in this binding.
     */
    @Override
    public void setDeviceStatusText(@Nullable java.lang.String DeviceStatusText) {
        this.mDeviceStatusText = DeviceStatusText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.deviceStatusText);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock, so a setter that races in
        // afterwards keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean connect = mConnected;
        java.lang.String deviceStatus = mDeviceStatusText;
        int connectandroidxDatabindingViewDataBindingVISIBLEGONE = 0;
        // Starts as false, so a null connected value counts as not connected.
        boolean connect1 = false;

        // Mask 0x9 is the connected bit plus the full-refresh bit. After setConnected(null) the
        // flags are 0x1, connect1 stays false, and the offline layout becomes VISIBLE. After
        // setConnected(true) the layout becomes GONE.
        if ((dirtyFlags & 0x9L) != 0) {
                    if (connect != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(connect)
                        connect1 = androidx.databinding.ViewDataBinding.safeUnbox(connect);
                    }
                if ((dirtyFlags & 0x9L) != 0) {
                    if(connect1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // the offline layout is hidden while connected
                connectandroidxDatabindingViewDataBindingVISIBLEGONE = ((connect1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.layoutDeviceOffline.setVisibility(connectandroidxDatabindingViewDataBindingVISIBLEGONE);
        }
        // Mask 0xc is the status text bit 0x4 plus the full-refresh bit 0x8. A change to connected
        // alone (0x1) leaves the text untouched.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDeviceStatus, deviceStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): connected
        flag 2 (0x4L): deviceStatusText
        flag 3 (0x8L): null
        flag 4 (0x10L): connected ? View.GONE : View.VISIBLE (false)
        flag 5 (0x20L): connected ? View.GONE : View.VISIBLE (true)
    flag mapping end*/
}
