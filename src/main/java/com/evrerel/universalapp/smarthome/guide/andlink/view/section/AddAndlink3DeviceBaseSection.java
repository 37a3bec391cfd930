/*
 * Base for the Andlink add-device fragments: each subclass reports a fixed int section type, and
 * the presenter injected through setPresenter receives that type when back is pressed.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.AndlinkPresenterView;

public abstract class AddAndlink3DeviceBaseSection extends BackHandledFragment {

    private AndlinkPresenterView mPresenter;

    /**
     * Subclasses return a constant, which is passed to presenter calls such as showProgress and
     * showError.
     */
    public abstract int getSectionType();

    public AndlinkPresenterView getPresenter() {
        return mPresenter;
    }

    public void setPresenter(AndlinkPresenterView presenter) {
        mPresenter = presenter;
    }

    /**
     * With no presenter set, back does nothing here.
     */
    @Override
    public void onBackPressed() {
        if (mPresenter != null) {
            mPresenter.showProgress(getSectionType());
        }
    }
}
