/*
 * Drives a caution-settings screen from eleven layout variables. Each setter stores its value,
 * sets that variable's bit in a dirty mask under a lock and requests a rebind. executeBindings
 * later takes and clears the mask, works out VISIBLE/GONE states (mostly from pairs of flags), and
 * pushes checked states, texts and visibilities only to views whose inputs changed. Four
 * position-numbered click listeners call back into _internalCallbackOnClick, which forwards each
 * tap to the event handler held at that moment. The constructor calls invalidateAll, so the first
 * pass binds everything and attaches the listeners.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.BR;

/**
 * Implements the item click callback so that each PositionClickListener built in the constructor
 * can report its fixed position number back to this binding.
 */
public class HardwareFragmentSelfCautionAreaBindingImpl extends HardwareFragmentSelfCautionAreaBinding implements com.evrerel.universalapp.smarthome.listener.PositionClickListener.ItemClickCallback {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views referenced only by id, with no binding expression, are given fixed slots 12 to 16 in
     * the bindings array; slots 0 to 11 are the views the bindings below act on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_caution_area_preview, 12);
        sViewsWithIds.put(R.id.iv_caution_area_preview_irregular, 13);
        sViewsWithIds.put(R.id.caution_area_default_area_btn, 14);
        sViewsWithIds.put(R.id.sound_caution_speaker_title, 15);
        sViewsWithIds.put(R.id.sound_caution_speaker_seek_bar, 16);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;
    /**
     * The root and the three containers below have their visibility bound but no field in the base
     * class, so the subclass keeps its own references.
     */
    @NonNull
    private final android.widget.LinearLayout speakerLayout;
    @NonNull
    private final android.widget.RelativeLayout volumeLayout;
    @NonNull
    private final android.widget.LinearLayout lightCautionLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the inflated tree into an array of 17 slots (0 to 16), which the private
     * constructor then casts into typed view fields.
     */
    public HardwareFragmentSelfCautionAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Passes zero local fields, because no observable fields are tracked; onFieldChange therefore
     * never has anything to react to.
     */
    private HardwareFragmentSelfCautionAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[1]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[2]
            , (com.evrerel.universalapp.smarthome.view.area.CropImageView) bindings[12]
            , (com.evrerel.universalapp.smarthome.widget.area.IrregularCropImageView) bindings[13]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[10]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[6]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[8]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views, so they are not left on the
        // views after binding.
        this.cautionSwitchHsv.setTag(null);
        this.cautionTimeHsv.setTag(null);
        this.lightCautionSwitchHsv.setTag(null);
        this.lightCautionTwinkleTimeHsv.setTag(null);
        this.llCautionArea.setTag(null);
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.speakerLayout = (android.widget.LinearLayout) bindings[4];
        this.speakerLayout.setTag(null);
        this.volumeLayout = (android.widget.RelativeLayout) bindings[7];
        this.volumeLayout.setTag(null);
        this.lightCautionLayout = (android.widget.LinearLayout) bindings[9];
        this.lightCautionLayout.setTag(null);
        this.soundCautionCountHsv.setTag(null);
        this.soundCautionSpeakerContentHsv.setTag(null);
        this.soundCautionSwitchHsv.setTag(null);
        // Links this binding to the root view, so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback4 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 4);
        // Position numbers 1 to 4 must match the cases in _internalCallbackOnClick: 1 schedule, 2
        // speaker count, 3 voice selection, 4 twinkle time.
        mCallback2 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 2);
        mCallback3 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 3);
        mCallback1 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 1);
        // Must come after the listeners are assigned, because the full pass it schedules attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x800 is enough to redo everything. Every mask tested in
                // executeBindings contains 0x800; for example, 0x800 & 0x902 is nonzero.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter call until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the BR id and returns false for ids this layout does not declare. Boolean
     * variables are unboxed, so passing null for one of them throws NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isSupportLight == variableId) {
            setIsSupportLight((boolean) variable);
        }
        else if (BR.soundCautionChecked == variableId) {
            setSoundCautionChecked((boolean) variable);
        }
        else if (BR.cautionChecked == variableId) {
            setCautionChecked((boolean) variable);
        }
        else if (BR.lightCautionTwinkleTime == variableId) {
            setLightCautionTwinkleTime((java.lang.String) variable);
        }
        else if (BR.isSupportSpeaker == variableId) {
            setIsSupportSpeaker((boolean) variable);
        }
        else if (BR.event == variableId) {
            setEvent((com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionFunctionFragment.CautionSettingActions) variable);
        }
        else if (BR.isConfigAlarmZone == variableId) {
            setIsConfigAlarmZone((boolean) variable);
        }
        else if (BR.cautionTimeSchedule == variableId) {
            setCautionTimeSchedule((java.lang.String) variable);
        }
        else if (BR.isSupportVolume == variableId) {
            setIsSupportVolume((boolean) variable);
        }
        else if (BR.lightCautionChecked == variableId) {
            setLightCautionChecked((boolean) variable);
        }
        else if (BR.soundCautionCount == variableId) {
            setSoundCautionCount((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSupportLight(boolean IsSupportLight) {
        // Each setter follows the same order: store the value, set its bit under the lock, notify
        // observers, then schedule a rebind. Setting the bit before the rebind runs is what lets
        // executeBindings see the change.
        this.mIsSupportLight = IsSupportLight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSupportLight);
        super.requestRebind();
    }
    @Override
    public void setSoundCautionChecked(boolean SoundCautionChecked) {
        this.mSoundCautionChecked = SoundCautionChecked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.soundCautionChecked);
        super.requestRebind();
    }
    @Override
    public void setCautionChecked(boolean CautionChecked) {
        this.mCautionChecked = CautionChecked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.cautionChecked);
        super.requestRebind();
    }
    @Override
    public void setLightCautionTwinkleTime(@Nullable java.lang.String LightCautionTwinkleTime) {
        this.mLightCautionTwinkleTime = LightCautionTwinkleTime;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.lightCautionTwinkleTime);
        super.requestRebind();
    }
    @Override
    public void setIsSupportSpeaker(boolean IsSupportSpeaker) {
        this.mIsSupportSpeaker = IsSupportSpeaker;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isSupportSpeaker);
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionFunctionFragment.CautionSettingActions Event) {
        // Bit 0x20 is in none of the masks tested in executeBindings, so changing the handler
        // updates no view. Clicks read mEvent at click time instead.
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }
    @Override
    public void setIsConfigAlarmZone(boolean IsConfigAlarmZone) {
        this.mIsConfigAlarmZone = IsConfigAlarmZone;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isConfigAlarmZone);
        super.requestRebind();
    }
    @Override
    public void setCautionTimeSchedule(@Nullable java.lang.String CautionTimeSchedule) {
        this.mCautionTimeSchedule = CautionTimeSchedule;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.cautionTimeSchedule);
        super.requestRebind();
    }
    @Override
    public void setIsSupportVolume(boolean IsSupportVolume) {
        this.mIsSupportVolume = IsSupportVolume;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.isSupportVolume);
        super.requestRebind();
    }
    @Override
    public void setLightCautionChecked(boolean LightCautionChecked) {
        this.mLightCautionChecked = LightCautionChecked;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.lightCautionChecked);
        super.requestRebind();
    }
    @Override
    public void setSoundCautionCount(@Nullable java.lang.String SoundCautionCount) {
        this.mSoundCautionCount = SoundCautionCount;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.soundCautionCount);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and zeroing it under the same lock means a setter that runs during this
        // pass sets a fresh bit and triggers another rebind, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so the whole pass uses one consistent set of values.
        boolean isSupportLight = mIsSupportLight;
        boolean soundCautionChecked = mSoundCautionChecked;
        boolean cautionChecked = mCautionChecked;
        java.lang.String lightCautionTwinkleTime = mLightCautionTwinkleTime;
        boolean isSupportSpeaker = mIsSupportSpeaker;
        boolean isConfigAlarmZone = mIsConfigAlarmZone;
        java.lang.String cautionTimeSchedule = mCautionTimeSchedule;
        boolean isSupportVolume = mIsSupportVolume;
        java.lang.String soundCautionCount = mSoundCautionCount;
        boolean lightCautionChecked = mLightCautionChecked;

        // These start at 0, which equals View.VISIBLE. Each one is applied under exactly the mask
        // it is computed under, so a default value never reaches a view.
        int lightCautionTwinkleTimeHsvVISIBLEGONE = 0;
        int volumeLayoutVISIBLEGONE = 0;
        int soundCautionCountHsvVISIBLESoundCautionSpeakerContentHsvVISIBLEGONE = 0;
        boolean andCautionCheckedIsSupportLight = false;
        int lightCautionLayoutVISIBLEGONE = 0;
        int llCautionAreaVISIBLEGONE = 0;
        int cautionTimeHsvVISIBLEGONE = 0;
        boolean andCautionCheckedIsConfigAlarmZone = false;
        boolean andSoundCautionCheckedIsSupportVolume = false;
        boolean andCautionCheckedIsSupportSpeaker = false;
        int speakerLayoutVISIBLEGONE = 0;

        // 0x902 covers soundCautionChecked (0x2), isSupportVolume (0x100) and a full invalidation.
        // These are the inputs of the sound-count/voice and volume visibilities.
        if ((dirtyFlags & 0x902L) != 0) {



                if ((dirtyFlags & 0x802L) != 0) {
                    if(soundCautionChecked) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            if ((dirtyFlags & 0x802L) != 0) {
                    // read !soundCautionChecked ? GONE : VISIBLE
                    soundCautionCountHsvVISIBLESoundCautionSpeakerContentHsvVISIBLEGONE = ((!soundCautionChecked) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
            // Volume controls show only when volume is supported and sound caution is on. For
            // example, with isSupportVolume true and soundCautionChecked false, the result is
            // false, so volumeLayout is GONE.
            andSoundCautionCheckedIsSupportVolume = ((isSupportVolume) && (soundCautionChecked));


                if ((dirtyFlags & 0x902L) != 0) {
                    if(andSoundCautionCheckedIsSupportVolume) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read andSoundCautionCheckedIsSupportVolume ? VISIBLE : GONE
                volumeLayoutVISIBLEGONE = ((andSoundCautionCheckedIsSupportVolume) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x855 gathers every flag combined with cautionChecked (light, speaker, alarm zone). The
        // inner checks narrow it to light plus caution (0x805) and caution alone (0x804).
        if ((dirtyFlags & 0x855L) != 0) {



                if ((dirtyFlags & 0x804L) != 0) {
                    if(cautionChecked) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            if ((dirtyFlags & 0x805L) != 0) {
                // With isSupportLight true and cautionChecked true, lightCautionLayout becomes
                // VISIBLE. Turning caution off hides it even when light is supported.
                andCautionCheckedIsSupportLight = ((isSupportLight) && (cautionChecked));

                if(andCautionCheckedIsSupportLight) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }

                // read andCautionCheckedIsSupportLight ? VISIBLE : GONE
                lightCautionLayoutVISIBLEGONE = ((andCautionCheckedIsSupportLight) ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            if ((dirtyFlags & 0x804L) != 0) {
                    // read !cautionChecked ? GONE : VISIBLE
                    cautionTimeHsvVISIBLEGONE = ((!cautionChecked) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        }
        if ((dirtyFlags & 0x814L) != 0) {
            // The speaker section needs both speaker support (0x10) and caution on (0x4). It is
            // recomputed when either changes.
            andCautionCheckedIsSupportSpeaker = ((isSupportSpeaker) && (cautionChecked));


                if ((dirtyFlags & 0x814L) != 0) {
                    if(andCautionCheckedIsSupportSpeaker) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read andCautionCheckedIsSupportSpeaker ? VISIBLE : GONE
                speakerLayoutVISIBLEGONE = ((andCautionCheckedIsSupportSpeaker) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x844L) != 0) {
            // The alarm-area section appears only when an alarm zone is configured and caution is
            // on.
            andCautionCheckedIsConfigAlarmZone = ((isConfigAlarmZone) && (cautionChecked));


                if ((dirtyFlags & 0x844L) != 0) {
                    if(andCautionCheckedIsConfigAlarmZone) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read andCautionCheckedIsConfigAlarmZone ? VISIBLE : GONE
                llCautionAreaVISIBLEGONE = ((andCautionCheckedIsConfigAlarmZone) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0xa00 covers lightCautionChecked and a full invalidation. The twinkle-time row follows
        // the light caution switch directly.
        if ((dirtyFlags & 0xa00L) != 0) {


                if(lightCautionChecked) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }

                // read !lightCautionChecked ? GONE : VISIBLE
                lightCautionTwinkleTimeHsvVISIBLEGONE = ((!lightCautionChecked) ? android.view.View.GONE : android.view.View.VISIBLE);
        }

        // The apply phase uses the same masks as the compute phase, so each view is touched only
        // when one of its inputs changed.
        if ((dirtyFlags & 0x804L) != 0) {
                com.evrerel.universalapp.smarthome.widget.HardwareSettingBindingAdapter.bindChecked(this.cautionSwitchHsv, cautionChecked);
                this.cautionTimeHsv.setVisibility(cautionTimeHsvVISIBLEGONE);
        }
        // The listeners are final and never replaced, so attaching them once per full invalidation
        // is enough.
        if ((dirtyFlags & 0x800L) != 0) {
                this.cautionTimeHsv.setOnClickListener(mCallback1);
                this.lightCautionTwinkleTimeHsv.setOnClickListener(mCallback4);
                this.soundCautionCountHsv.setOnClickListener(mCallback2);
                this.soundCautionSpeakerContentHsv.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x880L) != 0) {
                // Shows the schedule text on the caution time row. It reruns only when
                // cautionTimeSchedule (0x80) changes or on a full invalidation.
                com.evrerel.universalapp.smarthome.widget.HardwareSettingBindingAdapter.bindData(this.cautionTimeHsv, cautionTimeSchedule);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
                com.evrerel.universalapp.smarthome.widget.HardwareSettingBindingAdapter.bindChecked(this.lightCautionSwitchHsv, lightCautionChecked);
                this.lightCautionTwinkleTimeHsv.setVisibility(lightCautionTwinkleTimeHsvVISIBLEGONE);
        }
        if ((dirtyFlags & 0x808L) != 0) {
                com.evrerel.universalapp.smarthome.widget.HardwareSettingBindingAdapter.bindData(this.lightCautionTwinkleTimeHsv, lightCautionTwinkleTime);
        }
        if ((dirtyFlags & 0x844L) != 0) {
                this.llCautionArea.setVisibility(llCautionAreaVISIBLEGONE);
        }
        if ((dirtyFlags & 0x814L) != 0) {
                this.speakerLayout.setVisibility(speakerLayoutVISIBLEGONE);
        }
        if ((dirtyFlags & 0x902L) != 0) {
                this.volumeLayout.setVisibility(volumeLayoutVISIBLEGONE);
        }
        if ((dirtyFlags & 0x805L) != 0) {
                this.lightCautionLayout.setVisibility(lightCautionLayoutVISIBLEGONE);
        }
        if ((dirtyFlags & 0x802L) != 0) {
                // Both sound rows share one visibility value, so they always show or hide together
                // with the sound caution switch.
                this.soundCautionCountHsv.setVisibility(soundCautionCountHsvVISIBLESoundCautionSpeakerContentHsvVISIBLEGONE);
                this.soundCautionSpeakerContentHsv.setVisibility(soundCautionCountHsvVISIBLESoundCautionSpeakerContentHsvVISIBLEGONE);
                com.evrerel.universalapp.smarthome.widget.HardwareSettingBindingAdapter.bindChecked(this.soundCautionSwitchHsv, soundCautionChecked);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
                // 0xc00 is soundCautionCount (0x400) plus a full invalidation.
                com.evrerel.universalapp.smarthome.widget.HardwareSettingBindingAdapter.bindData(this.soundCautionCountHsv, soundCautionCount);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // event != null
        boolean eventJavaLangObjectNull = false;
        // event
        com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionFunctionFragment.CautionSettingActions event = mEvent;



        // sourceId is the position given to each PositionClickListener. Each case reads mEvent
        // again, so the handler current at click time is used, and a click made while no handler
        // is set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // event
                event = mEvent;
                // event != null
                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {




                    // Position 1 is the caution time row.
                    event.openScheduleSettings();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // event
                event = mEvent;
                // event != null
                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {




                    // Position 4 is the light twinkle time row.
                    event.showTwinkleTimeDialog();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // event
                event = mEvent;
                // event != null
                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {




                    // Position 2 is the sound caution count row.
                    event.showSpeakerCountDialog();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // event
                event = mEvent;
                // event != null
                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {




                    // Position 3 is the speaker content row.
                    event.openVoiceSelection();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSupportLight
        flag 1 (0x2L): soundCautionChecked
        flag 2 (0x4L): cautionChecked
        flag 3 (0x8L): lightCautionTwinkleTime
        flag 4 (0x10L): isSupportSpeaker
        flag 5 (0x20L): event
        flag 6 (0x40L): isConfigAlarmZone
        flag 7 (0x80L): cautionTimeSchedule
        flag 8 (0x100L): isSupportVolume
        flag 9 (0x200L): lightCautionChecked
        flag 10 (0x400L): soundCautionCount
        flag 11 (0x800L): invalidate all
    flag mapping end*/
}
