/*
 * Binds the camera control layout to two values, a shared flag and a camera name. Construction
 * maps the view tree into a flat array whose slots come from sViewsWithIds, hands those views to
 * the base class, and then marks everything dirty. Each setter stores its value, sets one dirty
 * bit under the object lock and asks for a rebind. executeBindings later takes and clears the bits
 * and touches only the views whose bits are set. Slot 1 shows the camera name, and tvShareStatus
 * is shown or hidden by the shared flag.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.BR;

public class HardwareActivityCameraControlOldBindingImpl extends HardwareActivityCameraControlOldBinding   {

    /**
     * There are no included layouts, so mapBindings only walks plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array. Slots 0 to 2 are left out because those views
     * are found by their binding tags rather than by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 3);
        sViewsWithIds.put(R.id.rl_title, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.iv_icon, 6);
        sViewsWithIds.put(R.id.tv_location, 7);
        sViewsWithIds.put(R.id.tv_btn_share, 8);
        sViewsWithIds.put(R.id.iv_set, 9);
        sViewsWithIds.put(R.id.ll_tabs, 10);
        sViewsWithIds.put(R.id.ll_tab_notice, 11);
        sViewsWithIds.put(R.id.tv_notice, 12);
        sViewsWithIds.put(R.id.iv_notice_arrow, 13);
        sViewsWithIds.put(R.id.line_notice, 14);
        sViewsWithIds.put(R.id.ll_tab_live, 15);
        sViewsWithIds.put(R.id.tv_live, 16);
        sViewsWithIds.put(R.id.line_live, 17);
        sViewsWithIds.put(R.id.ll_tab_playback, 18);
        sViewsWithIds.put(R.id.tv_playback, 19);
        sViewsWithIds.put(R.id.iv_playback_arrow, 20);
        sViewsWithIds.put(R.id.line_playback, 21);
        sViewsWithIds.put(R.id.ll_fake_title, 22);
        sViewsWithIds.put(R.id.line, 23);
        sViewsWithIds.put(R.id.vp_main, 24);
        sViewsWithIds.put(R.id.snack_bar_container, 25);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * The 26 passed to mapBindings is the array length, one more than the highest slot, 25.
     */
    public HardwareActivityCameraControlOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type at that slot, and the arguments must follow the order of
     * the base class constructor, not slot order. The 0 means no observable fields are tracked.
     */
    private HardwareActivityCameraControlOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.evrerel.universalapp.smarthome.widget.TriangleView) bindings[13]
            , (com.evrerel.universalapp.smarthome.widget.TriangleView) bindings[20]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (com.evrerel.universalapp.smarthome.control.cameranew.CameraControlViewPager) bindings[24]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags on the bound views removes the markers mapBindings used to find them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvShareStatus.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so both the name text and the share status visibility are
        // written even if no setter is ever called.
        invalidateAll();
    }

    /**
     * Setting 0x4 alone is enough for a full pass, since every mask in executeBindings includes
     * that bit. It also replaces the all-ones starting value of mDirtyFlags before any pass runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flags are checked, since it holds no child bindings.
     */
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
     * Returns false for an id this layout does not use, so the caller knows the value went
     * nowhere.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isShared == variableId) {
            setIsShared((java.lang.Boolean) variable);
        }
        else if (BR.cameraName == variableId) {
            setCameraName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the shared flag as changed. The rebind is only scheduled here, and the views
     * change on the next executeBindings.
     */
    @Override
    public void setIsShared(boolean IsShared) {
        this.mIsShared = IsShared;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isShared);
        super.requestRebind();
    }
    /**
     * Bit 0x2 marks the name as changed. A null name is passed to setText as it is.
     */
    @Override
    public void setCameraName(@Nullable java.lang.String cameraName) {
        this.mCameraName = cameraName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cameraName);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is nothing to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A setter that runs after
        // this point leaves its bit set for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isShared = mIsShared;
        java.lang.String cameraName = mCameraName;
        int isSharedViewVisibleViewGone = 0;

        // Mask 0x5 is the shared bit plus the full-refresh bit. For example, after only
        // setCameraName the flags are 0x2: 0x2 & 0x5 is 0, so visibility is left alone, while 0x2
        // & 0x6 is 2, so the text is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if(isShared) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // the share status is only shown while the camera is shared
            isSharedViewVisibleViewGone = ((isShared) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x6 is the name bit plus the full-refresh bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, cameraName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvShareStatus.setVisibility(isSharedViewVisibleViewGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShared
        flag 1 (0x2L): cameraName
        flag 2 (0x4L): null
        flag 3 (0x8L): isShared ? View.VISIBLE : View.GONE (false)
        flag 4 (0x10L): isShared ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
