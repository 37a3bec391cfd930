/*
 * Concrete binding for the camera control layout. A static table maps view ids to slots in a
 * 30-element array, and mapBindings fills that array from the view tree. The constructor hands the
 * slots to the superclass, then calls invalidateAll so the first pass writes both variables. Each
 * setter ORs one bit into mDirtyFlags and requests a rebind. executeBindings takes and clears the
 * flags under the lock, then sets tvShareStatus visibility from isShared and the text of the
 * id-less TextView in slot 1 from cameraName, but only for the bits that are set.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.BR;

public class HardwareActivityCameraControlBindingImpl extends HardwareActivityCameraControlBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slots 0 to 2 (the root,
        // the name TextView and tvShareStatus) are absent here, because mapBindings finds those
        // views by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 3);
        sViewsWithIds.put(R.id.rl_title, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.iv_icon, 6);
        sViewsWithIds.put(R.id.tv_location, 7);
        sViewsWithIds.put(R.id.line_battery, 8);
        sViewsWithIds.put(R.id.tv_battery, 9);
        sViewsWithIds.put(R.id.iv_batteryView, 10);
        sViewsWithIds.put(R.id.tv_btn_share, 11);
        sViewsWithIds.put(R.id.iv_set, 12);
        sViewsWithIds.put(R.id.iv_set_mark, 13);
        sViewsWithIds.put(R.id.ll_tabs, 14);
        sViewsWithIds.put(R.id.ll_tab_notice, 15);
        sViewsWithIds.put(R.id.tv_notice, 16);
        sViewsWithIds.put(R.id.iv_notice_arrow, 17);
        sViewsWithIds.put(R.id.line_notice, 18);
        sViewsWithIds.put(R.id.ll_tab_live, 19);
        sViewsWithIds.put(R.id.tv_live, 20);
        sViewsWithIds.put(R.id.line_live, 21);
        sViewsWithIds.put(R.id.ll_tab_playback, 22);
        sViewsWithIds.put(R.id.tv_playback, 23);
        sViewsWithIds.put(R.id.iv_playback_arrow, 24);
        sViewsWithIds.put(R.id.line_playback, 25);
        sViewsWithIds.put(R.id.ll_fake_title, 26);
        sViewsWithIds.put(R.id.line, 27);
        sViewsWithIds.put(R.id.vp_main, 28);
        sViewsWithIds.put(R.id.snack_bar_container, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The root and the name text view have no id, so only this class holds them. They are in slots
     * 0 and 1.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public HardwareActivityCameraControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the array size: the highest slot, 29, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private HardwareActivityCameraControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which fits
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[17]
            , (com.evrerel.universalapp.smarthome.widget.TriangleView) bindings[24]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[29]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (com.evrerel.universalapp.smarthome.control.cameranew.CameraControlViewPager) bindings[28]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to find these three views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvShareStatus.setTag(null);
        // Links this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings applies both variables even
        // though no setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means all bindings are invalid. Both checks in executeBindings, 0x5 and
                // 0x6, include it. It replaces the flags rather than ORing into them.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as a pending change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown variableId leaves the binding unchanged and returns false. For isShared, a
        // null variable throws NullPointerException when unboxed, and a value of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
        if (BR.isShared == variableId) {
            setIsShared((boolean) variable);
        }
        else if (BR.cameraName == variableId) {
            setCameraName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsShared(boolean IsShared) {
        this.mIsShared = IsShared;
        synchronized(this) {
            // Bit 0x1 marks isShared as changed.
            mDirtyFlags |= 0x1L;
        }
        // Notifies any property-change callbacks registered on this binding, which is separate
        // from updating its own views.
        notifyPropertyChanged(BR.isShared);
        // Schedules executeBindings rather than running it now, so several setter calls in a row
        // lead to one binding pass.
        super.requestRebind();
    }
    @Override
    public void setCameraName(@Nullable java.lang.String CameraName) {
        this.mCameraName = CameraName;
        synchronized(this) {
            // Bit 0x2 marks cameraName as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cameraName);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never requires a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setter that runs during the pass sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int isSharedTvShareStatusAndroidVisibilityVISIBLETvShareStatusAndroidVisibilityGONE = 0;
        java.lang.String cameraName = mCameraName;
        boolean isShared = mIsShared;

        // 0x5 is the isShared bit or the invalidate bit. Example: after only setCameraName the
        // flags are 0x2, 0x2 & 0x5 is 0 so visibility is left alone, and 0x2 & 0x6 is 2 so the
        // text is written.
        if ((dirtyFlags & 0x5L) != 0) {



                if (isShared) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                        // read isShared ? TvShareStatus.VISIBLE : TvShareStatus.GONE
                        isSharedTvShareStatusAndroidVisibilityVISIBLETvShareStatusAndroidVisibilityGONE = ((isShared) ? (tvShareStatus.VISIBLE) : (tvShareStatus.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.tvShareStatus.setVisibility(isSharedTvShareStatusAndroidVisibilityVISIBLETvShareStatusAndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Writes cameraName into the name TextView in slot 1, which has no id and so no public
            // field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cameraName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
