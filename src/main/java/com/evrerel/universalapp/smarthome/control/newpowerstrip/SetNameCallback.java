/*
 * Observes the rename request sent by setSwitchName and keeps the presenter, new name and outlet
 * index so the result can be applied to that presenter's view. Each outcome is passed to
 * AppExecutors.postMain as a SetNameSuccessTask or SetNameFailureTask.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.util.AppExecutors;

class SetNameCallback extends ResponseObserver<SmBaseEntity> {


    public final PowerStripPresenter3 presenter;
    public final String switchName;
    public final String switchIndex;

    public SetNameCallback(PowerStripPresenter3 presenter, boolean checkNetwork, ObserverTag observerTag, String switchName, String switchIndex) {
        super(checkNetwork, observerTag);
        this.presenter = presenter;
        this.switchName = switchName;
        this.switchIndex = switchIndex;
    }

    @Override
    public void onSuccess(SmBaseEntity s, String respondBody) {
        AppExecutors.postMain(new SetNameSuccessTask(this));
    }

    @Override
    public void onFailed(int statusCode, String respondBody) {
        // The base failure handling runs first, and only then is the failure task queued.
        super.onFailed(statusCode, respondBody);
        AppExecutors.postMain(new SetNameFailureTask(this));
    }
}
