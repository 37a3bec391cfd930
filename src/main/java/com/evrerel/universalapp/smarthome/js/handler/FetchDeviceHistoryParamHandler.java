/*
 * Serves the fetchDeviceHistoryParam bridge call, which fetches a device's parameter history from
 * a start date through SmDeviceRequestWrapper.fetchDataWithFilter. handler checks the device id
 * and start date first. It then copies any optional filters into a map and collects parameter
 * names into a separate list, while the device id and start date travel as their own arguments.
 * The request runs on the IO scheduler, and its result reaches the page on the main thread as the
 * raw body text or a resultCode JSON. After release nulls the wrapper, calls return without
 * parsing.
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchDeviceHistoryParamHandler extends BaseJsHandler {

    /**
     * Non-null from construction until release; handler returns early when it is null.
     */
    public SmDeviceRequestWrapper deviceManager;

    public FetchDeviceHistoryParamHandler(JsHostContext context) {
        super(context);
        deviceManager = new SmDeviceRequestWrapper();
    }

    /**
     * Static route to buildResultJson, used from inside the anonymous observer.
     */
    public static String buildResultFor(FetchDeviceHistoryParamHandler handler, String resultCode, String resultCodeMessage, String resultCodeDesc) {
        return handler.buildResultJson(resultCode, resultCodeMessage, resultCodeDesc);
    }

    @Override
    public String getApiName() {
        return "fetchDeviceHistoryParam";
    }

    @Override
    public void release() {
        deviceManager = null;
    }

    /**
     * Builds the error shape shared by all failure paths; org.json omits any key whose value is
     * null.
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
        if (deviceManager == null)
            return;
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
        String deviceId = "";
        // -1 means the start date was not supplied, so a request with startDate -1 fails
        // validation like one without it.
        long startTime = -1;
        if (json.containsKey("deviceId")) {
            deviceId = json.getString("deviceId");
        }

        if (json.containsKey("startDate")) {
            startTime = json.getLong("startDate");
        }
        // Validation runs before the optional fields are parsed, so a request missing a device id
        // or start date does not reach the network.
        if (TextUtils.isEmpty(deviceId) || startTime == -1) {
            callback.onCallBack(buildResultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        if (json.containsKey("endDate")) {
            long endDate = json.getLong("endDate");
            params.put("endDate", endDate);
        }

        // A missing or null paramName leaves this list empty. Elements are converted with
        // toString, so numeric names become their decimal text.
        ArrayList<String> nameList = new ArrayList<>();
        if (json.containsKey("paramName")) {
            JSONArray array = json.getJSONArray("paramName");
            if (null != array)
                for (int i = 0; i < array.size(); i++) nameList.add(array.get(i).toString());
        }

        if (json.containsKey("ignoreInitValue")) {
            // fastjson's getBooleanValue yields false when the key is present but null, so
            // ignoreInitValue: null is sent as false rather than left out.
            boolean ignoreInitValue = json.getBooleanValue("ignoreInitValue");
            params.put("ignoreInitValue", ignoreInitValue);
        }

        if (json.containsKey("index")) {
            String index = json.getString("index");
            params.put("index", index);
        }
        if (json.containsKey("interval")) {
            String interval = json.getString("interval");
            params.put("interval", interval);
        }
        if (json.containsKey("aggregation")) {
            // getIntValue likewise maps a null value to 0, so aggregation is sent as an int
            // whenever the key exists. index and interval, by contrast, are sent as strings.
            int aggregation = json.getIntValue("aggregation");
            params.put("aggregation", aggregation);
        }
        if (json.containsKey("reduceNoise")) {
            boolean reduceNoise = json.getBooleanValue("reduceNoise");
            params.put("reduceNoise", reduceNoise);
        }

        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}").build();
        deviceManager.fetchDataWithFilter(deviceId, startTime, params, nameList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>(tag) {
                    @Override
                    public void onSuccess(ResponseBody data, String msg) {
                        String result = "";
                        if (data == null) {
                            result = buildResultFor(FetchDeviceHistoryParamHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                    SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                        } else {
                            try {
                                // The whole body is read here, and an IOException swaps in the
                                // network-failure JSON.
                                result = data.string();
                            } catch (IOException e) {
                                result = buildResultFor(FetchDeviceHistoryParamHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                        SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                            }
                        }
                        callback.onCallBack(result);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        // Server failures reuse the same JSON shape, with the numeric code as text
                        // and the message in both description fields.
                        String result = buildResultFor(FetchDeviceHistoryParamHandler.this, String.valueOf(code), errorMessage, errorMessage);
                        callback.onCallBack(result);
                    }
                });


    }
}
