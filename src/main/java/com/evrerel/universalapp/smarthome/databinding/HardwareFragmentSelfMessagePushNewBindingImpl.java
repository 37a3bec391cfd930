/*
 * Concrete binding for the message push settings layout. It maps thirteen views, passes eleven of
 * them to the base class, and keeps the root RelativeLayout and an inner LinearLayout privately.
 * The layout has no variables or observed fields, so the dirty flag only marks that a pass is
 * pending, and executeBindings simply clears it.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;

public class HardwareFragmentSelfMessagePushNewBindingImpl extends HardwareFragmentSelfMessagePushNewBinding  {

    // Included layouts
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    // Views with ids
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views are found by resource id in slots 2 to 12; slots 0 and 1 come from the
        // layout's binding tags.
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

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public HardwareFragmentSelfMessagePushNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the two tagged containers (0 and 1) plus the eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HardwareFragmentSelfMessagePushNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // confirmText is slot 12 and customRemindHsv is slot 10.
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
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the initial all-ones value with 0x1, the only bit this
                // binding uses.
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every id without storing anything, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false: with zero local fields there is nothing observed to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; clearing the flag makes hasPendingBindings
            // return false after the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
