/*
 * Binds a scrolling caution-audio settings layout to three inputs: a VoiceActions event, a
 * custom-checked flag and an already-custom flag. Setters store the value, raise a bit in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits, restyles
 * the custom content text and check icon, and wires the click listeners only after invalidateAll.
 * Each click goes through a PositionClickListener that carries a numeric id back to
 * _internalCallbackOnClick. That method reads mEvent when the click fires, so replacing the event
 * needs no listener rewiring.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.BR;
import com.evrerel.universalapp.smarthome.listener.PositionClickListener;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionAudioFragment;

public class HardwareFragmentSelfCautionAudioBindingImpl extends HardwareFragmentSelfCautionAudioBinding implements PositionClickListener.ItemClickCallback {

    // Included layouts
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    // Views with ids
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the list view is located by resource id, at slot 6; mapBindings fills slots 0 to 5
        // from the layout's binding tags, so the slot numbers must match the casts in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.audio_content_rv, 6);
    }

    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public HardwareFragmentSelfCautionAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root NestedScrollView (0), the five bound views (1 to 5) and the
        // list (6).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HardwareFragmentSelfCautionAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        // Resets each mapped view's tag to null now that the binding holds a direct reference to
        // it.
        this.customContentHsv.setTag(null);
        this.customContentLayout.setTag(null);
        this.customContentTv.setTag(null);
        this.editTv.setTag(null);
        this.ivCheck.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new PositionClickListener(this, 3);
        mCallback5 = new PositionClickListener(this, 1);
        mCallback6 = new PositionClickListener(this, 2);
        // Sets only bit 0x8, which drives both the styling block and the listener block in the
        // first executeBindings.
        invalidateAll();
    }

    // Dispatches a click by the id given to each PositionClickListener
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // When mEvent is null every case does nothing, so clicks that arrive before setEvent are
        // dropped.
        switch (sourceId) {
            case 1: {
                SelfCameraCautionAudioFragment.VoiceActions event = mEvent;
                if (event != null) {
                    event.showCreateDialog();
                }
                break;
            }
            case 2: {
                SelfCameraCautionAudioFragment.VoiceActions event = mEvent;
                if (event != null) {
                    event.applyLastCustomVoice();
                }
                break;
            }
            case 3: {
                SelfCameraCautionAudioFragment.VoiceActions event = mEvent;
                if (event != null) {
                    event.showEditDialog();
                }
                break;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending setter bits are replaced by 0x8, which still
                // falls inside the 0xa styling mask, so the full pass still recomputes everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare. A null passed for either boolean id
        // fails on unboxing with a NullPointerException, and a value of the wrong type fails with
        // a ClassCastException.
        boolean variableSet = true;
        if (BR.isAlreadyCustom == variableId) {
            setIsAlreadyCustom((boolean) variable);
        }
        else if (BR.isCustomChecked == variableId) {
            setIsCustomChecked((boolean) variable);
        }
        else if (BR.event == variableId) {
            setEvent((com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionAudioFragment.VoiceActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsAlreadyCustom(boolean IsAlreadyCustom) {
        // Stores the value only; no dirty bit is raised and executeBindings does not read this
        // field, so the views do not change on this call.
        this.mIsAlreadyCustom = IsAlreadyCustom;
    }
    @Override
    public void setIsCustomChecked(boolean IsCustomChecked) {
        this.mIsCustomChecked = IsCustomChecked;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings recompute the text colour and the check icon
            // visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCustomChecked);
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionAudioFragment.VoiceActions Event) {
        this.mEvent = Event;
        synchronized(this) {
            // executeBindings does not test bit 0x4; the new event reaches clicks because the
            // handlers read mEvent when they fire.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs after this point raises
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isCustomChecked = mIsCustomChecked;
        // 0xa is 0x2 (isCustomChecked) combined with 0x8 (invalidateAll). Bits 0x10 to 0x80 are
        // local branch markers: true sets 0x20 and 0x80, false sets 0x10 and 0x40.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if(isCustomChecked) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            // Example: isCustomChecked true sets 0x80, giving text_color1 and a visible check
            // icon; false sets 0x40, giving black_80_transparent with the icon GONE.
            this.customContentTv.setTextColor(((dirtyFlags & 0x80L) != 0) ? getColorFromResource(this.customContentTv, R.color.text_color1) : (((dirtyFlags & 0x40L) != 0) ?getColorFromResource(this.customContentTv,R.color.black_80_transparent):0));
            this.ivCheck.setVisibility((isCustomChecked) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only when 0x8 is set, so listeners are attached on the first pass and after any
            // invalidateAll, not on ordinary setter changes.
            this.customContentHsv.setOnClickListener(mCallback5);
            this.customContentLayout.setOnClickListener(mCallback6);
            this.editTv.setOnClickListener(mCallback7);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
