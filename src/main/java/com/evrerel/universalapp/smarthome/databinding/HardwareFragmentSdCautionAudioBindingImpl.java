/*
 * Binds a scrolling audio-caution page: three clickable views get position-tagged click listeners
 * that all route into one dispatch method, which forwards the click to the current event handler
 * if one is set. Setters record what changed as bits in the shared mDirtyFlags mask and request a
 * rebind. executeBindings then takes and clears that mask under the object lock and applies the
 * text colour and check-icon visibility. The constructor ends with invalidateAll, so the first
 * binding pass attaches the listeners and applies the colour and visibility together.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.BR;
import com.evrerel.universalapp.smarthome.listener.PositionClickListener;

public class HardwareFragmentSdCautionAudioBindingImpl extends HardwareFragmentSdCautionAudioBinding implements PositionClickListener.ItemClickCallback {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView is looked up by id; mapBindings stores it in slot 6 of the array,
        // matching the bindings[6] cast in the constructor.
        sViewsWithIds.put(R.id.audio_content_rv, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public HardwareFragmentSdCautionAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HardwareFragmentSdCautionAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.evrerel.universalapp.smarthome.widget.HardwareSettingView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        // Each view is cleared of the tag that mapBindings used to find it, once its reference has
        // been captured.
        this.customContentHsv.setTag(null);
        this.customContentLayout.setTag(null);
        this.customContentTv.setTag(null);
        this.editTv.setTag(null);
        this.ivCheck.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 2);
        mCallback17 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 3);
        mCallback15 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x8 alone; 0x8
                // passes both the 0xa test and the listener test, so the next pass redoes
                // everything.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Casting to boolean unboxes, so a null value for either boolean id throws
        // NullPointerException; a value of another type throws ClassCastException.
        if (BR.isAlreadyCustom == variableId) {
            setIsAlreadyCustom((boolean) variable);
        }
        else if (BR.isCustomChecked == variableId) {
            setIsCustomChecked((boolean) variable);
        }
        else if (BR.event == variableId) {
            setEvent((com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraCautionAudioFragment.VoiceEventHandler) variable);
        }
        else {
            // Unknown ids return false, leaving the caller to try another binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsAlreadyCustom(boolean IsAlreadyCustom) {
        // Stores the value only: no dirty bit, no rebind, and executeBindings never reads it, so
        // changing it does not update any view.
        this.mIsAlreadyCustom = IsAlreadyCustom;
    }
    @Override
    public void setIsCustomChecked(boolean IsCustomChecked) {
        this.mIsCustomChecked = IsCustomChecked;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings recompute the colour and visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCustomChecked);
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraCautionAudioFragment.VoiceEventHandler Event) {
        this.mEvent = Event;
        synchronized(this) {
            // Bit 0x4 is outside both masks tested in executeBindings; the new handler takes
            // effect because clicks read mEvent when they happen.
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
        // Snapshot and reset under the lock, so a setter that runs during binding sets bits for
        // the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isCustomChecked = mIsCustomChecked;
        int isCustomCheckedViewVISIBLEViewGONE = 0;
        int isCustomCheckedTvColorTextColor1TvColorBlack80Transparent = 0;

        // 0xa combines the isCustomChecked bit 0x2 and the invalidate bit 0x8. For example, after
        // setIsCustomChecked(true) dirty is 0x2, 0x2 & 0xa = 0x2, and the views are updated; after
        // setEvent alone dirty is 0x4, 0x4 & 0xa = 0, and this block is skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(isCustomChecked) {
                        // Bits 0x10 to 0x80 record which branch was taken; nothing later in this
                        // method reads them.
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read isCustomChecked ? View.VISIBLE : View.GONE
                isCustomCheckedViewVISIBLEViewGONE = ((isCustomChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isCustomChecked ? @color/text_color1 : @color/black_80_transparent
                isCustomCheckedTvColorTextColor1TvColorBlack80Transparent = ((isCustomChecked) ? (androidx.databinding.ViewDataBinding.getColorFromResource(customContentTv, R.color.text_color1)) : (androidx.databinding.ViewDataBinding.getColorFromResource(customContentTv, R.color.black_80_transparent)));
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full invalidate, because the listener objects never change and
            // look up the handler at click time.
            this.customContentHsv.setOnClickListener(mCallback15);
            this.customContentLayout.setOnClickListener(mCallback16);
            this.editTv.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // When checked, the text uses text_color1 and the check icon is VISIBLE; when
            // unchecked, it uses black_80_transparent and the icon is GONE (removed from layout).
            this.customContentTv.setTextColor(isCustomCheckedTvColorTextColor1TvColorBlack80Transparent);
            this.ivCheck.setVisibility(isCustomCheckedViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // event != null
        boolean eventJavaLangObjectNull = false;
        // event
        com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraCautionAudioFragment.VoiceEventHandler event = mEvent;



        // mEvent was copied into a local first, so a concurrent setEvent(null) cannot slip in
        // between the null check and the call. Unknown source ids fall through and do nothing.
        switch(sourceId) {
            case 2: {
                // event != null
                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.onCustomVoiceClick();
                }
                break;
            }
            case 3: {
                // event != null
                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.onEditCustomVoiceClick();
                }
                break;
            }
            case 1: {
                // event != null
                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.onAddCustomVoiceClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isAlreadyCustom
        flag 1 (0x2L): isCustomChecked
        flag 2 (0x4L): event
        flag 3 (0x8L): null
        flag 4 (0x10L): isCustomChecked ? View.VISIBLE : View.GONE
        flag 5 (0x20L): isCustomChecked ? View.VISIBLE : View.GONE
        flag 6 (0x40L): isCustomChecked ? @color/text_color1 : @color/black_80_transparent
        flag 7 (0x80L): isCustomChecked ? @color/text_color1 : @color/black_80_transparent
    flag mapping end*/
}
