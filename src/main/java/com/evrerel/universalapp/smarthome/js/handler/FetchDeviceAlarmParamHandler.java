/*
 * Serves the fetchDeviceAlarmParam bridge call. It parses the page's JSON, requires a device id
 * and a start date, gathers optional filters into a query map and hands them to
 * SmDeviceRequestWrapper.fetchData. The request is subscribed on the IO scheduler and observed on
 * the Android main thread, so the page callback runs on the main thread. Each reply is one string:
 * the raw response body on success, or the resultCode/resultCodeMessage/resultCodeDesc JSON from
 * buildResultJson for validation, read and server failures. Once release nulls the wrapper,
 * handler returns at once.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceRequestWrapper;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <Pre>
 * 根据设备ID和起始时间获取设备的告警信息
 * </Pre>
 */

public class FetchDeviceAlarmParamHandler extends BaseJsHandler {

    /**
     * Created in the constructor and nulled by release; handler checks it first, so it also acts
     * as the released flag.
     */
    public SmDeviceRequestWrapper deviceManager;

    public FetchDeviceAlarmParamHandler(JsHostContext context) {
        super(context);
        deviceManager = new SmDeviceRequestWrapper();
    }

    /**
     * Static route into buildResultJson, so the anonymous observer can name the enclosing handler
     * explicitly; it adds nothing of its own.
     */
    public static String buildResultFor(FetchDeviceAlarmParamHandler handler, String resultCode, String resultCodeMessage, String resultCodeDesc) {
        return handler.buildResultJson(resultCode, resultCodeMessage, resultCodeDesc);
    }

    @Override
    public String getApiName() {
        return "fetchDeviceAlarmParam";
    }

    @Override
    public void release() {
        deviceManager = null;
    }

    /**
     * org.json removes a key whose value is put as null, so a null server message yields an object
     * without that field.
     */
    public final String buildResultJson(String resultCode, String resultCodeMessage, String resultCodeDesc) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("resultCodeMessage", resultCodeMessage);
            json.put("resultCodeDesc", resultCodeDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void handler(String data, final CallBackFunction callback) {
        if (deviceManager == null) {
            return;
        }

        com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
        String deviceId = "";
        // -1 marks a missing start date, so a page that sends startDate -1 is rejected the same
        // way as one that omits it.
        long startTime = -1;
        Map<String, Object> urlParam = new HashMap<>();
        if (json.containsKey("deviceId")) {
            deviceId = json.getString("deviceId");
            // deviceId and startDate go into the query map and are also passed to fetchData as
            // separate arguments.
            urlParam.put("deviceId", deviceId);
        }

        if (json.containsKey("startDate")) {
            startTime = json.getLong("startDate");
            urlParam.put("startDate", startTime);
        }

        // Both required fields are checked before any optional one is read, so a bad request
        // returns the parameter-failure JSON without touching the network.
        if (TextUtils.isEmpty(deviceId) || startTime == -1) {
            callback.onCallBack(buildResultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }

        if (json.containsKey("endDate")) {
            long endTime = json.getLong("endDate");
            urlParam.put("endDate", endTime);
        }
        if (json.containsKey("alertType")) {
            String alertType = json.getString("alertType");
            urlParam.put("alertType", alertType);
        }
        if (json.containsKey("locationId")) {
            String locationId = json.getString("locationId");
            urlParam.put("locationId", locationId);
        }

        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/alerts").build();
        deviceManager.fetchData(deviceId, startTime, urlParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>(observerTag) {
                    @Override
                    public void onSuccess(ResponseBody data, String msg) {
                        String result = "";
                        if (data == null) {
                            result = buildResultFor(FetchDeviceAlarmParamHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                    SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                        } else {
                            try {
                                // string() reads the whole body. A read error is reported with the
                                // network-failure code rather than as partial text.
                                result = data.string();
                            } catch (IOException e) {
                                result = buildResultFor(FetchDeviceAlarmParamHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                        SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                            }
                        }
                        callback.onCallBack(result);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        // The server's numeric code becomes resultCode as text (for example 401
                        // becomes "401"), and the message fills both text fields.
                        String result = buildResultFor(FetchDeviceAlarmParamHandler.this, String.valueOf(code), errorMessage, errorMessage);
                        callback.onCallBack(result);
                    }
                });


    }
}
