/*
 * Binds the doorbell PIR settings layout: setters store three boolean flags and an event handler,
 * set bits in a shared dirty mask and request a rebind. executeBindings later reads and clears
 * that mask under the object lock, then updates only the views whose inputs changed. The
 * stay-record and sensitivity detail panels and one container are shown or hidden from the flags.
 * Three row clicks go through PositionClickListener instances numbered 1 to 3 into
 * _internalCallbackOnClick, which forwards them to whatever handler is current. A full pass, first
 * requested by the constructor's invalidateAll, also attaches those click listeners.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.BR;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.DoorBellSpecialPirFragment.PirEventHandler;
import com.evrerel.universalapp.smarthome.listener.PositionClickListener;
import com.evrerel.universalapp.smarthome.widget.HardwareCameraSeekBar;

public class HardwareFragmentDoorbellPirSpecialBindingImpl extends HardwareFragmentDoorbellPirSpecialBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout view ids to slots 7 to 15 of the 16-entry array filled by mapBindings. The
        // constructor passes all of these slots on to the superclass; slots 0 to 6 are the views
        // it reads or tags itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sensitive_text, 7);
        sViewsWithIds.put(R.id.iv_check_sensitive_detection, 8);
        sViewsWithIds.put(R.id.sensitive_detection_hsk, 9);
        sViewsWithIds.put(R.id.stay_text, 10);
        sViewsWithIds.put(R.id.iv_check_stay_record, 11);
        sViewsWithIds.put(R.id.stay_record_time_hsk, 12);
        sViewsWithIds.put(R.id.stay_record_hsk, 13);
        sViewsWithIds.put(R.id.power_text, 14);
        sViewsWithIds.put(R.id.iv_check_save_power, 15);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView5;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback9;

    // 0x1 stayDetailVisible, 0x2 sensitiveDetailVisible, 0x4 isSupportPIRSensitivity, 0x8 event, 0x10 listeners
    private long mDirtyFlags = -1L;

    public HardwareFragmentDoorbellPirSpecialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the length of the bindings array, covering the indices 0 to 15 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private HardwareFragmentDoorbellPirSpecialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[15], (ImageView) bindings[8], (ImageView) bindings[11], (LinearLayout) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[14], (LinearLayout) bindings[6], (HardwareCameraSeekBar) bindings[9], (TextView) bindings[7], (HardwareCameraSeekBar) bindings[13], (HardwareCameraSeekBar) bindings[12], (TextView) bindings[10]);
        // Clears the tags that mapBindings used to find these views by position.
        this.llSensitiveDetection.setTag(null);
        this.llSensitiveDetectionSet.setTag(null);
        this.llStayRecord.setTag(null);
        this.llStayRecordSet.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.rlSavePower.setTag(null);
        setRootTag(root);

        // Each listener carries a fixed source id that selects a case in _internalCallbackOnClick:
        // mCallback8 carries 1, mCallback9 carries 2 and mCallback10 carries 3.
        mCallback8 = new PositionClickListener(this, 1);
        mCallback10 = new PositionClickListener(this, 3);
        mCallback9 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone is enough for a full pass, because every mask tested in executeBindings
            // (0x11, 0x16, 0x14 and 0x10) includes that bit.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare. A null value for one of the Boolean
        // variables throws NullPointerException when it is unboxed into the boolean setter.
        boolean variableSet = true;
        if (BR.stayDetailVisible == variableId) {
            setStayDetailVisible((Boolean) variable);
        } else if (BR.sensitiveDetailVisible == variableId) {
            setSensitiveDetailVisible((Boolean) variable);
        } else if (BR.isSupportPIRSensitivity == variableId) {
            setIsSupportPIRSensitivity((Boolean) variable);
        } else if (BR.event == variableId) {
            setEvent((PirEventHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStayDetailVisible(boolean StayDetailVisible) {
        this.mStayDetailVisible = StayDetailVisible;
        // The bit is set under the same lock executeBindings uses to swap the mask. A change made
        // during a pass is therefore kept for the next pass and not lost.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stayDetailVisible);
        super.requestRebind();
    }

    @Override
    public void setSensitiveDetailVisible(boolean SensitiveDetailVisible) {
        this.mSensitiveDetailVisible = SensitiveDetailVisible;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sensitiveDetailVisible);
        super.requestRebind();
    }

    @Override
    public void setIsSupportPIRSensitivity(boolean IsSupportPIRSensitivity) {
        this.mIsSupportPIRSensitivity = IsSupportPIRSensitivity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSupportPIRSensitivity);
        super.requestRebind();
    }

    @Override
    public void setEvent(@Nullable PirEventHandler Event) {
        // No mask in executeBindings tests 0x8, so a new handler changes no view. Clicks still
        // pick it up, because _internalCallbackOnClick reads mEvent at click time.
        this.mEvent = Event;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the binding observes no fields, and the superclass was given a local field
        // count of 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask in one locked step gives this pass a fixed snapshot.
        // Setters called afterwards set bits for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stayDetailVisible = mStayDetailVisible;
        int StayDetailVisibleViewGONEViewVISIBLE = 0;
        boolean sensitiveDetailVisible = mSensitiveDetailVisible;
        boolean isSupportPIRSensitivity = mIsSupportPIRSensitivity;
        int IsSupportPIRSensitivityViewGONEViewVISIBLE = 0;
        int VISIBLESensitiveDetailVisible = 0;

        if ((dirtyFlags & 0x11L) != 0) {
            if (stayDetailVisible) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }

            StayDetailVisibleViewGONEViewVISIBLE = stayDetailVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // This branch runs for sensitive-detail, support or full-pass changes, because the detail
        // panel depends on both flags. Example: setSensitiveDetailVisible(true) while support is
        // false dirties only 0x2. The shown value is then true & false, so the panel gets GONE,
        // while the 0x14 test stays false and mboundView5 is left alone.
        if ((dirtyFlags & 0x16L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                if (isSupportPIRSensitivity) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // When 0x14 is clear this yields VISIBLE, but that value goes unused, because
            // mboundView5 is only updated under the same 0x14 test.
            IsSupportPIRSensitivityViewGONEViewVISIBLE = ((dirtyFlags & 0x14L) != 0 && !isSupportPIRSensitivity) ? android.view.View.GONE : android.view.View.VISIBLE;
            // the sensitivity settings show only when detailed and supported
            boolean sensitiveDetailShown = sensitiveDetailVisible & isSupportPIRSensitivity;

            if (sensitiveDetailShown) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }

            VISIBLESensitiveDetailVisible = sensitiveDetailShown ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Listeners are attached only on a full pass and stay the same afterwards, since the
        // handler is looked up on each click.
        if ((dirtyFlags & 0x10L) != 0) {
            this.llSensitiveDetection.setOnClickListener(mCallback8);
            this.llStayRecord.setOnClickListener(mCallback9);
            this.rlSavePower.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.llSensitiveDetectionSet.setVisibility(VISIBLESensitiveDetailVisible);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.llStayRecordSet.setVisibility(StayDetailVisibleViewGONEViewVISIBLE);
        }
        // The container hides whenever PIR sensitivity is unsupported, whatever the detail flag
        // says.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView5.setVisibility(IsSupportPIRSensitivityViewGONEViewVISIBLE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        PirEventHandler event = mEvent;

        // Id 1 comes from llSensitiveDetection, 2 from llStayRecord and 3 from rlSavePower. With a
        // null handler the click is dropped, and any other id does nothing.
        switch (sourceId) {
            case 1: {
                if (event != null) {
                    event.onSensitiveClick();
                }
                break;
            }
            case 2: {
                if (event != null) {
                    event.onStayClick();
                }
                break;
            }
            case 3: {
                if (event != null) {
                    event.onNoStayClick();
                }
                break;
            }
        }
    }
}
