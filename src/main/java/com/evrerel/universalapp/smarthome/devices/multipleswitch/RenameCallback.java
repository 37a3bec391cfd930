/*
 * Handles the rename response for MultipleSwitchPresenter2.sendCommand by posting a success or
 * failure Runnable to the main thread. Those runnables reach the view through the presenter field.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.util.AppExecutors;

class RenameCallback extends ResponseObserver<SmBaseEntity> {

    public final MultipleSwitchPresenter2 presenter;
    public final String name;
    public final String value;

    public RenameCallback(MultipleSwitchPresenter2 presenter, boolean isProgressShow, ObserverTag tag, String value, String name) {
        super(isProgressShow, tag);
        this.presenter = presenter;
        // The fields take the crossed arguments: name holds the passed deviceId and value holds
        // the new uname. The Property built on success therefore keeps the Param's argument order.
        this.name = value;
        this.value = name;
    }

    @Override
    public void onSuccess(SmBaseEntity response, String msg) {
        AppExecutors.postMain(new RenameSuccessRunnable(this));
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        super.onFailed(errorCode, msg);
        AppExecutors.postMain(new RenameFailureRunnable(this));
    }
}
