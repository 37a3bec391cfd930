/*
 * Serves the fetchDeviceCurrentParam bridge call, which asks SmDeviceRequestWrapper.fetchByLists
 * for a device's current parameter values. The request can be narrowed by optional lists of
 * parameter names and indexes. handler validates the device id, turns the two optional JSON arrays
 * into string lists, then subscribes on the IO scheduler and delivers on the main thread. The page
 * gets one string back: the response body as received, or a resultCode JSON from buildResultJson
 * when validation, reading or the request fails. After release nulls the wrapper, calls are
 * dropped before parsing.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchDeviceCurrentParamHandler extends BaseJsHandler {

    /**
     * Owned by this handler from construction until release; the null check in handler is what
     * stops requests after release.
     */
    public SmDeviceRequestWrapper deviceManager;

    public FetchDeviceCurrentParamHandler(JsHostContext context) {
        super(context);
        deviceManager = new SmDeviceRequestWrapper();
    }

    /**
     * Lets the anonymous observer reach buildResultJson through an explicit handler reference; the
     * output is identical.
     */
    public static String buildResultFor(FetchDeviceCurrentParamHandler handler, String resultCode, String resultCodeMessage, String resultCodeDesc) {
        return handler.buildResultJson(resultCode, resultCodeMessage, resultCodeDesc);
    }

    @Override
    public String getApiName() {
        return "fetchDeviceCurrentParam";
    }

    @Override
    public void release() {
        deviceManager = null;
    }

    /**
     * Produces an object with resultCode, resultCodeMessage and resultCodeDesc. A null argument
     * leaves its key out, because org.json removes keys put with null.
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
        if (json.containsKey("deviceId")) {
            deviceId = json.getString("deviceId");
        }
        // An absent key and an empty string are both rejected with the parameter-failure JSON.
        // Only the device id is mandatory here.
        if (TextUtils.isEmpty(deviceId)) {
            callback.onCallBack(buildResultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }

        // A missing or null paramName array leaves this list empty. Each element is stored by its
        // toString, so ["temp", 3] becomes "temp" and "3".
        ArrayList<String> paramNames = new ArrayList<>();
        if (json.containsKey("paramName")) {
            JSONArray array = json.getJSONArray("paramName");
            if (null != array) {
                for (int i = 0; i < array.size(); i++) paramNames.add(array.get(i).toString());
            }
        }

        // Filled the same way as paramNames. The two lists are passed independently, and their
        // lengths are not compared.
        ArrayList<String> paramIndex = new ArrayList<>();
        if (json.containsKey("paramIndex")) {
            JSONArray array = json.getJSONArray("paramIndex");
            if (null != array) {
                for (int i = 0; i < array.size(); i++)
                    paramIndex.add(array.get(i).toString());
            }
        }

        // The tag text ends with the device id, so requests for different devices carry different
        // tags.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/{deviceId}/parametersdeviceId=" + deviceId).build();
        deviceManager.fetchByLists(deviceId, paramNames, paramIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>(observerTag) {
                    @Override
                    public void onSuccess(ResponseBody data, String msg) {
                        String result = "";
                        if (data == null) {
                            result = buildResultFor(FetchDeviceCurrentParamHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                    SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                        } else {
                            try {
                                // On a read error the network-failure JSON replaces the body, so
                                // the page receives no partial response.
                                result = data.string();
                            } catch (IOException e) {
                                result = buildResultFor(FetchDeviceCurrentParamHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                        SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                            }
                        }
                        callback.onCallBack(result);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        String result = buildResultFor(FetchDeviceCurrentParamHandler.this, String.valueOf(code), errorMessage, errorMessage);
                        callback.onCallBack(result);
                    }
                });
    }
}
