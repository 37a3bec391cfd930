/*
 * Concrete doorbell binding. The static table maps eleven view ids to array slots 2 through 12,
 * and mapBindings fills a 13-element array from the inflated tree. The private constructor casts
 * those slots into the parent's public fields. Because the layout declares no variables and no
 * observable fields, executeBindings has nothing to evaluate and only clears the dirty flag.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;

public class HardwareActivitySdDevicePreferenceMessageNewDoorbellBindingImpl extends HardwareActivitySdDevicePreferenceMessageNewDoorbellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are bindings-array slots; 0 and 1 are filled from the root RelativeLayout and a
        // tagged LinearLayout, not from this id table.
        sViewsWithIds.put(R.id.rl_title_bar, 2);
        sViewsWithIds.put(R.id.message_push_plan_hsv, 3);
        sViewsWithIds.put(R.id.message_push_wechat_hsv, 4);
        sViewsWithIds.put(R.id.remind_top_tip, 5);
        sViewsWithIds.put(R.id.message_radio_group, 6);
        sViewsWithIds.put(R.id.smart_remind_hsv, 7);
        sViewsWithIds.put(R.id.high_remind_hsv, 8);
        sViewsWithIds.put(R.id.low_remind_hsv, 9);
        sViewsWithIds.put(R.id.custom_remind_hsv, 10);
        sViewsWithIds.put(R.id.ok_layout, 11);
        sViewsWithIds.put(R.id.confirm_text, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public HardwareActivitySdDevicePreferenceMessageNewDoorbellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slots 0 to 12; a new id slot in the table would need this size raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HardwareActivitySdDevicePreferenceMessageNewDoorbellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must line up with the parent parameter it feeds, e.g. bindings[6] goes to
        // messageRadioGroup and bindings[11] to okLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[10]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[8]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[9]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[3]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[4]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingRadioGroup) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[2]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the binding tag now that the view is held in mboundView0.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Lets the library look this binding up again from the root view.
        setRootTag(root);
        // Sets the dirty flag and requests the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit exists since there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any variableId because the layout declares none.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The bind pass consists only of clearing the flags, which ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
