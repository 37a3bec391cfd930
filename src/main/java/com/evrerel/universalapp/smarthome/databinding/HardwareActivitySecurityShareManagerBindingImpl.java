/*
 * Connects a security share screen's views to a SecurityShareManagerViewModel and a
 * ShareManagerEvent handler. Four text fields are two-way: executeBindings pushes the view model's
 * strings into them, and the inverse listeners send typed text back through the view model's
 * setters. Five views send clicks through PositionClickListener instances, each built with a
 * numeric id, into _internalCallbackOnClick, which picks the event method by that id. The setters
 * and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings takes and clears
 * those bits and updates only the parts they select.
 */
package com.evrerel.universalapp.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.BR;

/**
 * Implementing ItemClickCallback lets this object be handed to each PositionClickListener
 * constructor below, together with the id that later comes back as sourceId.
 */
public class HardwareActivitySecurityShareManagerBindingImpl extends HardwareActivitySecurityShareManagerBinding implements com.evrerel.universalapp.smarthome.listener.PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a layout view id to the slot in the bindings array where mapBindings
        // stores that view; the private constructor reads the slots back, for example
        // check_protocol at 16 becomes the CheckBox argument and shortcut_role_rv at 18 the last
        // RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.device_location_title_tv, 10);
        sViewsWithIds.put(R.id.device_location_tv, 11);
        sViewsWithIds.put(R.id.organization_id_title_et, 12);
        sViewsWithIds.put(R.id.emergency_contact_tv, 13);
        sViewsWithIds.put(R.id.emergency_contact_list, 14);
        sViewsWithIds.put(R.id.lay_protocol, 15);
        sViewsWithIds.put(R.id.check_protocol, 16);
        sViewsWithIds.put(R.id.shortcut_role_ll, 17);
        sViewsWithIds.put(R.id.shortcut_role_rv, 18);
    }
    /**
     * Click listeners for the five clickable views; the id each one carries is set in the
     * constructor, and the field's number does not equal that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener deviceAddressEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.deviceAddress
            //         is viewModel.setDeviceAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(deviceAddressEt);
            // localize variables for thread safety
            // viewModel
            com.evrerel.universalapp.smarthome.control.sharemanager.vm.SecurityShareManagerViewModel viewModel = mViewModel;

            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model set, the typed text is dropped rather than stored anywhere.
            if (viewModelJavaLangObjectNull) {




                viewModel.setDeviceAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the device address listener, feeding nameEt's text into setUserName.
     */
    private androidx.databinding.InverseBindingListener nameEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userName
            //         is viewModel.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEt);
            // localize variables for thread safety
            // viewModel
            com.evrerel.universalapp.smarthome.control.sharemanager.vm.SecurityShareManagerViewModel viewModel = mViewModel;

            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern, feeding organizationIdEt's text into setOrganizationId.
     */
    private androidx.databinding.InverseBindingListener organizationIdEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.organizationId
            //         is viewModel.setOrganizationId((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(organizationIdEt);
            // localize variables for thread safety
            // viewModel
            com.evrerel.universalapp.smarthome.control.sharemanager.vm.SecurityShareManagerViewModel viewModel = mViewModel;

            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setOrganizationId(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern, feeding organizationNameTv's text into setOrganizationName.
     */
    private androidx.databinding.InverseBindingListener organizationNameTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.organizationName
            //         is viewModel.setOrganizationName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(organizationNameTv);
            // localize variables for thread safety
            // viewModel
            com.evrerel.universalapp.smarthome.control.sharemanager.vm.SecurityShareManagerViewModel viewModel = mViewModel;

            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setOrganizationName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bits: 0x1 event, 0x2 viewModel, 0x4 the one-time full setup. Starting at -1 (every bit set)
     * makes hasPendingBindings report true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;


    public HardwareActivitySecurityShareManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the bindings array: slots 0 to 18, all read by the private
        // constructor's super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private HardwareActivitySecurityShareManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; none are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.evrerel.universalapp.base.view.ResizeLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            );
        this.contactIv.setTag(null);
        this.deviceAddressEt.setTag(null);
        this.locationOpenTv.setTag(null);
        this.nameEt.setTag(null);
        this.organizationIdEt.setTag(null);
        this.organizationNameTv.setTag(null);
        this.protocolTv.setTag(null);
        this.resizeLayout.setTag(null);
        this.scanIv.setTag(null);
        this.shareTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 4);
        mCallback19 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 2);
        mCallback20 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 3);
        mCallback22 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 5);
        mCallback18 = new com.evrerel.universalapp.smarthome.listener.PositionClickListener(this, 1);
        // Queues the first full bind so listeners get attached and text fields filled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the setup bit remains; that is enough because
                // the 0x6 mask in executeBindings also matches 0x4 and reloads the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.event == variableId) {
            setEvent((com.evrerel.universalapp.smarthome.control.sharemanager.view.SecurityShareManagerActivity.ShareManagerEvent) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.evrerel.universalapp.smarthome.control.sharemanager.vm.SecurityShareManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable com.evrerel.universalapp.smarthome.control.sharemanager.view.SecurityShareManagerActivity.ShareManagerEvent Event) {
        // Clicks read mEvent at the moment of the tap, so a new handler takes effect without
        // rebinding; executeBindings does not test bit 0x1.
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.evrerel.universalapp.smarthome.control.sharemanager.vm.SecurityShareManagerViewModel ViewModel) {
        // Bit 0x2 makes the next executeBindings re-read all four strings from the new view model,
        // or clear the fields if it is null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so later changes inside the view model do not refresh
        // the text; only setViewModel or invalidateAll do.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so a setter running during this pass sets bits for the
        // next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.evrerel.universalapp.smarthome.control.sharemanager.vm.SecurityShareManagerViewModel viewModel = mViewModel;
        // viewModel.organizationName
        java.lang.String viewModelOrganizationName = null;
        // viewModel.deviceAddress
        java.lang.String viewModelDeviceAddress = null;
        // viewModel.userName
        java.lang.String viewModelUserName = null;
        // viewModel.organizationId
        java.lang.String viewModelOrganizationId = null;

        // 0x6 covers a view model change (0x2) or full setup (0x4). If viewModel is null the four
        // strings stay null and the text fields are cleared below.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.organizationName
                    viewModelOrganizationName = viewModel.getOrganizationName();
                    // read viewModel.deviceAddress
                    viewModelDeviceAddress = viewModel.getDeviceAddress();
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                    // read viewModel.organizationId
                    viewModelOrganizationId = viewModel.getOrganizationId();
                }
        }
        // Only the setup bit attaches watchers and listeners, so this happens once per
        // invalidateAll. Example: setViewModel after the first bind leaves flags at 0x2; 0x2 & 0x4
        // is 0, so this block is skipped, while 0x2 & 0x6 is non-zero, so the text is still
        // refreshed.
        if ((dirtyFlags & 0x4L) != 0) {

            this.contactIv.setOnClickListener(mCallback20);
            // Only the inverse listener is supplied; the before, on and after text callbacks are
            // left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.deviceAddressEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, deviceAddressEtandroidTextAttrChanged);
            this.locationOpenTv.setOnClickListener(mCallback18);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.organizationIdEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, organizationIdEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.organizationNameTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, organizationNameTvandroidTextAttrChanged);
            this.protocolTv.setOnClickListener(mCallback21);
            this.scanIv.setOnClickListener(mCallback19);
            this.shareTv.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one, which keeps a value written back by an inverse listener from being
            // re-set and moving the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceAddressEt, viewModelDeviceAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEt, viewModelUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.organizationIdEt, viewModelOrganizationId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.organizationNameTv, viewModelOrganizationName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Event
        com.evrerel.universalapp.smarthome.control.sharemanager.view.SecurityShareManagerActivity.ShareManagerEvent Event = mEvent;
        // Event != null
        boolean EventJavaLangObjectNull = false;



        EventJavaLangObjectNull = (Event) != (null);
        if (EventJavaLangObjectNull) {

            switch(sourceId) {
                // Id 4 comes from protocolTv via mCallback21.
                case 4: {

                    Event.openPrivacyPolicy();
                    break;
                }
                // Id 2 comes from scanIv via mCallback19.
                case 2: {

                    Event.openScanner();
                    break;
                }
                // Id 3 comes from contactIv via mCallback20.
                case 3: {

                    Event.openOrganizationSelect();
                    break;
                }
                // Id 5 comes from shareTv via mCallback22.
                case 5: {

                    Event.submitShare();
                    break;
                }
                // Id 1 comes from locationOpenTv via mCallback18.
                case 1: {

                    Event.openLocation();
                    break;
                }
            }
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
