/*
 * Base for add-device flow fragments that work with an AddDeviceContract presenter and a
 * ConnectDeviceGuideView, both set from outside after construction. It also owns one lazily
 * created progress dialog fragment, which showProgress and hideProgress add and remove through the
 * fragment manager. On back press the section reports its SectionType to the presenter's
 * onSectionShown. Subclasses override getSectionType, which returns UNKNOWN by default.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddDeviceContract;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;

public abstract class BaseSection extends BackHandledFragment {

    private AddDeviceContract mPresenter;
    private ConnectDeviceGuideView mView;
    /**
     * Created on first use and reused afterwards, so only the message of that first call, whether
     * show or hide, is handed to CommonDialogs.createTipFragment.
     */
    private DialogFragment mProgressDialog;

    public AddDeviceContract getMainPresenter() {
        return mPresenter;
    }

    public void setMainPresenter(AddDeviceContract presenter) {
        mPresenter = presenter;
    }

    public ConnectDeviceGuideView getMainView() {
        return mView;
    }

    public void setMainView(ConnectDeviceGuideView dialog) {
        mView = dialog;
    }

    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.UNKNOWN;
    }

    private void toggleShowProgress(boolean isShow, String message) {
        if (mProgressDialog == null) {
            mProgressDialog = CommonDialogs.createTipFragment(false, message);
        }

        FragmentTransaction transaction = null;
        if (isShow) {
            // Adding a fragment that is already added throws IllegalStateException, so a second
            // show is skipped. Without a fragment manager, as when the section is not attached,
            // nothing can be shown either.
            if (mProgressDialog.isVisible() || mProgressDialog.isAdded() || getFragmentManager() == null) {
                return;
            }
            transaction = getFragmentManager().beginTransaction();
            // The dialog is tagged with the section's simple class name.
            transaction.add(mProgressDialog, this.getClass().getSimpleName());
        } else {
            // Hiding a dialog that was never added, or hiding with no fragment manager, returns
            // without opening a transaction.
            if (mProgressDialog != null && mProgressDialog.isAdded() && getFragmentManager() != null) {
                transaction = getFragmentManager().beginTransaction();
                transaction.remove(mProgressDialog);
            } else {
                return;
            }
        }
        // commitAllowingStateLoss lets the change go through even after the host state has been
        // saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    public void showProgress(String message) {
        toggleShowProgress(true, message);
    }

    public void hideProgress() {
        toggleShowProgress(false, null);
    }

    @Override
    public void onBackPressed() {
        if (mPresenter != null) {
            mPresenter.onSectionShown(getSectionType());
        }
    }
}
