/*
 * Observes one parameter upload and keeps the controller and the measurement behind it. On success
 * it schedules a DataReuploadTask after a 2000L delay so the matching history is reloaded. On
 * failure it only calls ResponseObserver's default handling, and what and observerTag go straight
 * to the superclass.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.util.AppExecutors;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;

class ParameterUploadCallback extends ResponseObserver<SmBaseEntity> {
    final LeXinBleController controller;
    final AbstractMeasureData data;

    public ParameterUploadCallback(LeXinBleController controller, int what, ObserverTag observerTag, AbstractMeasureData data) {
        super(what, observerTag);
        this.controller = controller;
        this.data = data;
    }

    @Override
    public void onSuccess(SmBaseEntity result, String msg) {
        AppExecutors.scheduleDelayed(new DataReuploadTask(this), 2000L);
    }

    @Override
    public void onFailed(int code, String msg) {
        super.onFailed(code, msg);
    }
}
