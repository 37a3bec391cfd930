/*
 * Receives the result of a rename request and moves it to the main thread: success posts
 * RenameSuccessRunnable, while failure first lets the base ResponseObserver handle the error and
 * then posts RenameFailRunnable. Both runnables read the presenter and the two names kept here.
 */
package com.evrerel.universalapp.smarthome.devices.powerstrip;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.util.AppExecutors;

class RenameCallback extends ResponseObserver<SmBaseEntity> {
    public final PowerStripPresenter2 presenter;
    public final String newName;
    public final String oldName;

    public RenameCallback(PowerStripPresenter2 presenter, boolean isNeedCheckNet, ObserverTag observerTag, String newName, String oldName) {
        super(isNeedCheckNet, observerTag);
        this.presenter = presenter;
        this.newName = newName;
        this.oldName = oldName;
    }

    @Override
    public void onSuccess(SmBaseEntity rspEntity, String responseString) {
        AppExecutors.postMain(new RenameSuccessRunnable(this));
    }

    @Override
    public void onFailed(int code, String msg) {
        super.onFailed(code, msg);
        AppExecutors.postMain(new RenameFailRunnable(this));
    }
}
