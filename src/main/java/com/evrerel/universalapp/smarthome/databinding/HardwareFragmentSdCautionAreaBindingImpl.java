/*
 * Drives the camera caution settings screen. Ten variables, whose fields live in the parent
 * binding, feed the switches, the text rows and the visibility of the caution, sound and light
 * sections, and four row clicks go to a CautionDialogEvents handler. Each setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose mask matches. Bit 0x400 means rebind everything;
 * invalidateAll sets it, so the first pass applies every value and attaches the click listeners.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.BR;
import com.evrerel.universalapp.smarthome.listener.PositionClickListener;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraCautionFunctionFragment;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingBindingAdapter;

public class HardwareFragmentSdCautionAreaBindingImpl extends HardwareFragmentSdCautionAreaBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives four views that have ids but no bound expressions their fixed slots, 12 to 15, in
        // the bindings array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_caution_area_preview, 12);
        sViewsWithIds.put(R.id.caution_area_default_area_btn, 13);
        sViewsWithIds.put(R.id.sound_caution_speaker_title, 14);
        sViewsWithIds.put(R.id.sound_caution_speaker_seek_bar, 15);
    }

    // dirty flags of the bound variables
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final RelativeLayout mboundView7;
    @NonNull
    private final LinearLayout mboundView9;
    @NonNull
    private final NestedScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public HardwareFragmentSdCautionAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 16 slots, 0 to 15. Slot 0 is the root NestedScrollView, and slots 1 to 11
        // are the views that carry bound expressions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private HardwareFragmentSdCautionAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the count of observed local fields, which is why onFieldChange has
        // nothing to handle. The casts must follow the parent constructor's parameter order, or
        // the wrong view lands in a field.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[13]
                , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[1]
                , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[2]
                , (com.evrerel.universalapp.smarthome.widget.area.IrregularCropImageView) bindings[12]
                , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[10]
                , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[11]
                , (android.widget.LinearLayout) bindings[3]
                , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[6]
                , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[8]
                , (com.warkiz.widget.IndicatorSeekBar) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[5]
        );
        // Clears the tags that mapBindings used to find these views, so the views keep no binding
        // markers once they are mapped.
        this.cautionSwitchHsv.setTag(null);
        this.cautionTimeHsv.setTag(null);
        this.lightCautionSwitchHsv.setTag(null);
        this.lightCautionTwinkleTimeHsv.setTag(null);
        this.llCautionArea.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.soundCautionCountHsv.setTag(null);
        this.soundCautionSpeakerContentHsv.setTag(null);
        this.soundCautionSwitchHsv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new PositionClickListener(this, 3);
        mCallback11 = new PositionClickListener(this, 1);
        mCallback14 = new PositionClickListener(this, 4);
        mCallback12 = new PositionClickListener(this, 2);
        // Called last, so the first rebind only runs after every view field and listener above has
        // been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Every mask that executeBindings tests includes 0x400, so
            // any bits already set are covered by this one.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until the first executeBindings, because the flags start
        // at -1 and are then set to 0x400.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not use. A null passed for one of the boolean
        // variables throws NullPointerException when it is unboxed.
        boolean variableSet = true;
        if (BR.isSupportLight == variableId) {
            setIsSupportLight((boolean) variable);
        } else if (BR.soundCautionChecked == variableId) {
            setSoundCautionChecked((boolean) variable);
        } else if (BR.cautionChecked == variableId) {
            setCautionChecked((boolean) variable);
        } else if (BR.lightCautionTwinkleTime == variableId) {
            setLightCautionTwinkleTime((java.lang.String) variable);
        } else if (BR.isSupportSpeaker == variableId) {
            setIsSupportSpeaker((boolean) variable);
        } else if (BR.event == variableId) {
            setEvent((com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraCautionFunctionFragment.CautionDialogEvents) variable);
        } else if (BR.cautionTimeSchedule == variableId) {
            setCautionTimeSchedule((java.lang.String) variable);
        } else if (BR.isSupportVolume == variableId) {
            setIsSupportVolume((boolean) variable);
        } else if (BR.lightCautionChecked == variableId) {
            setLightCautionChecked((boolean) variable);
        } else if (BR.soundCautionCount == variableId) {
            setSoundCautionCount((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsSupportLight(boolean Value) {
        // Each setter follows the same pattern: it stores the field, ORs its own bit under the
        // lock, notifies observers of the property and schedules a rebind. The bits are 0x1 light
        // support, 0x2 sound switch, 0x4 caution switch, 0x8 twinkle time, 0x10 speaker support,
        // 0x20 event, 0x40 schedule, 0x80 volume support, 0x100 light switch and 0x200 sound
        // count.
        this.mIsSupportLight = Value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSupportLight);
        super.requestRebind();
    }

    @Override
    public void setSoundCautionChecked(boolean Value) {
        this.mSoundCautionChecked = Value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.soundCautionChecked);
        super.requestRebind();
    }

    @Override
    public void setCautionChecked(boolean Value) {
        this.mCautionChecked = Value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.cautionChecked);
        super.requestRebind();
    }

    @Override
    public void setLightCautionTwinkleTime(@Nullable java.lang.String Value) {
        this.mLightCautionTwinkleTime = Value;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.lightCautionTwinkleTime);
        super.requestRebind();
    }

    @Override
    public void setIsSupportSpeaker(boolean Value) {
        this.mIsSupportSpeaker = Value;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isSupportSpeaker);
        super.requestRebind();
    }

    @Override
    public void setEvent(@Nullable com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraCautionFunctionFragment.CautionDialogEvents Value) {
        // Bit 0x20 is in none of the masks in executeBindings, so changing the handler updates no
        // views. The click callback reads mEvent at the moment of the click.
        this.mEvent = Value;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    @Override
    public void setCautionTimeSchedule(@Nullable java.lang.String Value) {
        this.mCautionTimeSchedule = Value;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.cautionTimeSchedule);
        super.requestRebind();
    }

    @Override
    public void setIsSupportVolume(boolean Value) {
        this.mIsSupportVolume = Value;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isSupportVolume);
        super.requestRebind();
    }

    @Override
    public void setLightCautionChecked(boolean Value) {
        this.mLightCautionChecked = Value;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.lightCautionChecked);
        super.requestRebind();
    }

    @Override
    public void setSoundCautionCount(@Nullable java.lang.String Value) {
        this.mSoundCautionCount = Value;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.soundCautionCount);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock. A setter that runs during this pass
        // sets fresh bits, and those are handled on the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSupportLight = mIsSupportLight;
        boolean soundCautionChecked = mSoundCautionChecked;
        boolean cautionChecked = mCautionChecked;
        java.lang.String lightCautionTwinkleTime = mLightCautionTwinkleTime;
        boolean isSupportSpeaker = mIsSupportSpeaker;
        java.lang.String cautionTimeSchedule = mCautionTimeSchedule;
        boolean isSupportVolume = mIsSupportVolume;
        boolean lightCautionChecked = mLightCautionChecked;
        java.lang.String soundCautionCount = mSoundCautionCount;

        int soundCautionVisibility;
        int volumeVisibility;
        // Mask 0x482 covers a full rebind, the volume support flag and the sound switch. For
        // example, with the sound switch on and volume unsupported, the sound rows show but the
        // volume layout is GONE.
        if ((dirtyFlags & 0x482L) != 0) {
            if ((dirtyFlags & 0x402L) != 0) {
                dirtyFlags |= soundCautionChecked ? 0x400000L : 0x200000L;
            }
            // read soundCautionChecked ? View.VISIBLE : View.GONE
            if ((dirtyFlags & 0x402L) != 0 && !soundCautionChecked) {
                soundCautionVisibility = View.GONE;
            } else {
                soundCautionVisibility = View.VISIBLE;
            }
            // read isSupportVolume & soundCautionChecked
            boolean volumeShown = isSupportVolume & soundCautionChecked;
            if ((dirtyFlags & 0x482L) != 0) {
                dirtyFlags |= volumeShown ? 0x4000L : 0x2000L;
            }
            volumeVisibility = volumeShown ? View.VISIBLE : View.GONE;
        } else {
            soundCautionVisibility = View.VISIBLE;
            volumeVisibility = View.VISIBLE;
        }

        int lightVisibility;
        int cautionVisibility;
        // Mask 0x415 covers every input of the light-row and caution-section visibilities: a full
        // rebind, speaker support, the caution switch and light support.
        if ((dirtyFlags & 0x415L) != 0) {
            if ((dirtyFlags & 0x404L) != 0) {
                dirtyFlags |= cautionChecked ? 0x100000L : 0x80000L;
            }
            long lightDirty = dirtyFlags & 0x405L;
            if (lightDirty != 0) {
                // read isSupportLight & cautionChecked
                boolean lightShown = isSupportLight & cautionChecked;
                if (lightDirty != 0) {
                    dirtyFlags |= lightShown ? 0x10000L : 0x8000L;
                }
                lightVisibility = lightShown ? View.VISIBLE : View.GONE;
            } else {
                lightVisibility = View.VISIBLE;
            }
            // read cautionChecked ? View.VISIBLE : View.GONE
            if ((dirtyFlags & 0x404L) != 0 && !cautionChecked) {
                cautionVisibility = View.GONE;
            } else {
                cautionVisibility = View.VISIBLE;
            }
        } else {
            lightVisibility = View.VISIBLE;
            cautionVisibility = View.VISIBLE;
        }

        long speakerDirty = dirtyFlags & 0x414L;
        int speakerVisibility;
        if (speakerDirty != 0) {
            // read isSupportSpeaker & cautionChecked
            boolean speakerShown = isSupportSpeaker & cautionChecked;
            if (speakerDirty != 0) {
                dirtyFlags |= speakerShown ? 0x1000L : 0x800L;
            }
            speakerVisibility = speakerShown ? View.VISIBLE : View.GONE;
        } else {
            speakerVisibility = View.VISIBLE;
        }

        long lightCautionDirty = dirtyFlags & 0x500L;
        int twinkleTimeVisibility;
        if (lightCautionDirty != 0) {
            if (lightCautionDirty != 0) {
                dirtyFlags |= lightCautionChecked ? 0x40000L : 0x20000L;
            }
            // read lightCautionChecked ? View.VISIBLE : View.GONE
            twinkleTimeVisibility = lightCautionChecked ? View.VISIBLE : View.GONE;
        } else {
            twinkleTimeVisibility = View.VISIBLE;
        }

        long soundCountDirty = dirtyFlags & 0x600L;
        if ((dirtyFlags & 0x404L) != 0) {
            // The caution switch state also controls whether the schedule row and the caution area
            // container are visible.
            HardwareSettingBindingAdapter.bindChecked(this.cautionSwitchHsv, cautionChecked);
            this.cautionTimeHsv.setVisibility(cautionVisibility);
            this.llCautionArea.setVisibility(cautionVisibility);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // Click listeners never change after construction, so they are attached only on the
            // full rebind pass.
            this.cautionTimeHsv.setOnClickListener(mCallback11);
            this.lightCautionTwinkleTimeHsv.setOnClickListener(mCallback14);
            this.soundCautionCountHsv.setOnClickListener(mCallback12);
            this.soundCautionSpeakerContentHsv.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            // Puts the schedule text into the schedule row whenever that string is set, and on
            // every full pass.
            HardwareSettingBindingAdapter.bindData(this.cautionTimeHsv, cautionTimeSchedule);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            HardwareSettingBindingAdapter.bindChecked(this.lightCautionSwitchHsv, lightCautionChecked);
            this.lightCautionTwinkleTimeHsv.setVisibility(twinkleTimeVisibility);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            HardwareSettingBindingAdapter.bindData(this.lightCautionTwinkleTimeHsv, lightCautionTwinkleTime);
        }
        if ((dirtyFlags & 0x414L) != 0) {
            // Each visibility is applied under the same mask it was computed with, so a default
            // VISIBLE value is never written to a view.
            this.mboundView4.setVisibility(speakerVisibility);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            this.mboundView7.setVisibility(volumeVisibility);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            this.mboundView9.setVisibility(lightVisibility);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            // The sound switch state shows or hides both the sound count row and the speaker
            // content row.
            this.soundCautionCountHsv.setVisibility(soundCautionVisibility);
            this.soundCautionSpeakerContentHsv.setVisibility(soundCautionVisibility);
            HardwareSettingBindingAdapter.bindChecked(this.soundCautionSwitchHsv, soundCautionChecked);
        }
        if (soundCountDirty != 0) {
            HardwareSettingBindingAdapter.bindData(this.soundCautionCountHsv, soundCautionCount);
        }
    }

    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // event != null
        boolean event2 = false;
        // Reads the handler once for this click. If no handler has been set, the click is ignored.
        CameraCautionFunctionFragment.CautionDialogEvents event = mEvent;

        switch (sourceId) {
            case 3: {
                event2 = (event) != (null);
                if (event2) {
                    event.openSoundSettings();
                }
                break;
            }
            case 1: {
                event2 = (event) != (null);
                if (event2) {
                    event.openScheduleList();
                }
                break;
            }
            case 4: {
                event2 = (event) != (null);
                if (event2) {
                    event.showTwinkleTimeDialog();
                }
                break;
            }
            case 2: {
                event2 = (event) != (null);
                if (event2) {
                    event.showSpeakerCountDialog();
                }
                break;
            }
        }
    }
}
