/*
 * Sends a device's on/off state to the cloud. setDeviceState builds a switch parameter from the
 * device type and the wanted state, wraps it in a one-item request body and posts it for the
 * device id. The request runs on the RxJava io scheduler, and its result comes back on the Android
 * main thread to a ResponseObserver tagged with the device's parameters path. Success is only
 * logged, and failure goes to the observer's base handling. The lifecycle hooks do nothing, so
 * calls need no set order.
 */
package com.evrerel.universalapp.smarthome.device.presenter;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

public class DeviceStatePresenterImpl implements DeviceStatePresenter {
    public DeviceStateView view;
    /**
     * API used to post device parameters; when it is null, setDeviceState sends nothing.
     */
    public SmHistoryApi requestManager;

    public DeviceStatePresenterImpl(DeviceStateView view, SmHistoryApi requestManager) {
        this.view = view;
        this.requestManager = requestManager;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setDeviceState(SmartHomeDevice device, boolean currentStatus) {
        if (null != device) {
            String did = device.getId();
            if (null != requestManager) {
                // The tag holds this device's parameters path and is passed back to both callbacks
                // as observeTag.
                ObserverTag observeTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + did + "/parameters").build();
                // The device type decides which switch parameter is built for the on/off value.
                Param param = SmartHomeDeviceUtil.createSwitchParam(device.getDeviceTypeId(), currentStatus);
                // subscribeOn moves the network call off the caller's thread, and observeOn
                // delivers the callbacks on the main thread.
                requestManager.postRequestBody(did, RetrofitManager.buildParamsBody(Collections.singletonList(param)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseObserver<SmBaseEntity>(observeTag) {
                            @Override
                            public void onSuccess(SmBaseEntity s, String observeTag) {
                                Logger2.getLogger("MyRoomPresenter").log("onSuccess ------ ");
                            }

                            @Override
                            public void onFailed(int errorCode, String observeTag) {
                                // Leaves error handling to ResponseObserver's own onFailed;
                                // nothing is reported to the view.
                                super.onFailed(errorCode, observeTag);
                            }
                        });
            }
        }
    }


}
