/*
 * Concrete binding for the same layout. mapBindings walks the inflated tree once and fills a
 * 13-slot array using the id table from the static block. The private constructor then casts each
 * slot into the parent's fields. The layout has no variables and no observable fields, so the
 * dirty-flag methods only record whether the single, empty bind pass has run.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;

public class HardwareActivitySdDevicePreferenceMessageNewBindingImpl extends HardwareActivitySdDevicePreferenceMessageNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the bindings array; slots 0 and 1 are absent because they hold
        // the root RelativeLayout and a LinearLayout that the library locates by their binding
        // tags rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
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

    public HardwareActivitySdDevicePreferenceMessageNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length: slots 0 through 12, where 12 is the highest index put in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HardwareActivitySdDevicePreferenceMessageNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order must follow the parent constructor's parameters, e.g. bindings[12] becomes
        // confirmText, bindings[10] customRemindHsv and bindings[2] rlTitleBar.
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
        // Clears the binding tag from the view once it has been mapped into this field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variable needs its own flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run at least once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored whatever variableId is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flags is the whole bind pass and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
