/*
 * Handles the result of renameDevice's uname request. It holds the presenter and both names, and
 * posts RenameSuccessRunnable or RenameFailRunnable to the main thread to update the presenter's
 * view.
 */
package com.evrerel.universalapp.smarthome.control.newswitch;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.util.AppExecutors;

class RenameCallback extends ResponseObserver<SmBaseEntity>{
    public final MultipleSwitchPresenter presenter;
    public final String oldName;
    public final String newName;
    /**
     * The constructor takes newName before oldName, the reverse of the field order; renameDevice
     * passes them in that order.
     */
    public RenameCallback(MultipleSwitchPresenter presenter, boolean checkNetwork, ObserverTag tag, String newName, String oldName) {
        super(checkNetwork, tag);
        this.presenter = presenter;
        this.oldName = oldName;
        this.newName = newName;
    }

    @Override
    public void onSuccess(SmBaseEntity data, String message) {
        AppExecutors.postMain(new RenameSuccessRunnable(this));
    }

    @Override
    public void onFailed(int errorCode, String message) {
        super.onFailed(errorCode, message);
        AppExecutors.postMain(new RenameFailRunnable(this));
    }
}
