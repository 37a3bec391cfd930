/*
 * Lazily created singleton that builds history request descriptors and posts device parameters
 * over HTTP. buildHistoryRequest only assembles a RequestExtra with a fresh short id, a fixed
 * request type and a payload map; it sends nothing. postDeviceParameters hands off to
 * postDeviceParametersAt with type 0. That method posts the parameter body on the io scheduler and
 * reports the outcome to the caller's callback on the Android main thread.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http2.type.RequestType;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryServiceImpl implements HistoryService {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile HistoryService instance;
    public SmHistoryApi httpManager = new SmDeviceHttpManager();

    public static HistoryService getInstance() {

        if (instance == null) {
            synchronized (HistoryServiceImpl.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new HistoryServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public RequestExtra buildHistoryRequest(String deviceId, long startDate, Long endDate, Boolean isExtra, Integer interval) {

        RequestExtra requestExtra = new RequestExtra();
        requestExtra.setMessage(CommonUtil.generateShortId());
        requestExtra.setCallback(new RequestType("HTTP_REQ_TYPE_SMART_HOME_DEVICE_HISTORY_INFOS_BY_DATE", 0));

        Map<String, Object> payload = new HashMap<>();
        payload.put("deviceId", deviceId);
        payload.put("startDate", startDate);
        // Optional arguments are added only when non-null, so an absent value leaves its key out
        // of the payload instead of sending null.
        if (endDate != null) {
            payload.put("endDate", endDate);
        }

        if (isExtra != null) {
            payload.put("is.extra", isExtra);
        }

        if (interval != null) {
            payload.put("interval", interval);
        }

        requestExtra.setPayload(payload);
        return requestExtra;
    }

    @Override
    public void postDeviceParameters(String devId, List<Param> infoParams, ResultCallback callback) {
        int type = 0;
        postDeviceParametersAt(devId, infoParams, type, callback);
    }

    @Override
    public void postDeviceParametersAt(String devId, List<Param> infoParams, int type, ResultCallback callback) {
        // The observer tag embeds devId in a parameters path and is given to the ResponseObserver
        // below.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + devId + "/parameters").build();

        // Network work is subscribed on the io scheduler and results are observed on the main
        // thread, so callback methods run where UI may be touched.
        httpManager.postRequestBody(devId, RetrofitManager.buildParamsBody(infoParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity changedData, String message) {
                        // Success reports the entity's result code and the server message, not the
                        // entity itself.
                        callback.onSuccess(changedData.getResultCode(), message);
                    }

                    @Override
                    public void onFailed(int responseCode, String errorMsg) {
                        // The base class failure handling runs first. Only code 100334 also shows
                        // the message as a toast, and every failure still reaches
                        // callback.onFailed.
                        super.onFailed(responseCode, errorMsg);
                        if (100334 == responseCode) {
                            ToastUtil2.showInfo(errorMsg);
                        }
                        callback.onFailed(responseCode, errorMsg);
                    }
                });
    }
}
