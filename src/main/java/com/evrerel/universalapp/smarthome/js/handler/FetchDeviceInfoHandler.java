/*
 * Serves the fetchDeviceInfo bridge call. It looks up one device by id through
 * SmDeviceRequestWrapper.fetchWithFlag and passes the server's reply straight back to the page.
 * handler logs the raw request, validates the device id, then subscribes on the IO scheduler and
 * observes on the main thread. Success returns the body text unchanged, while a null body, a read
 * error or a failed request returns the resultCode/resultCodeMessage/resultCodeDesc JSON from
 * buildResultJson. Once release nulls the wrapper, later calls return before parsing.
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
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <Pre>
 * 根据设备ID来获取到设备信息
 * </Pre>
 */

public class FetchDeviceInfoHandler extends BaseJsHandler {

    /**
     * Shared by all calls to this handler instance and cleared by release.
     */
    public SmDeviceRequestWrapper deviceManager;

    public FetchDeviceInfoHandler(JsHostContext context) {
        super(context);
        deviceManager = new SmDeviceRequestWrapper();
    }

    /**
     * Gives the anonymous observer a way to call buildResultJson with an explicit handler
     * argument.
     */
    public static String buildResultFor(FetchDeviceInfoHandler handler, String resultCode, String resultCodeMessage, String resultCodeDesc) {
        return handler.buildResultJson(resultCode, resultCodeMessage, resultCodeDesc);
    }

    @Override
    public String getApiName() {
        return "fetchDeviceInfo";
    }

    @Override
    public void release() {
        deviceManager = null;
    }

    /**
     * Error replies share this three-field shape; a null argument drops its key, following
     * org.json's put rules.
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
        // Logged before parsing, so even a malformed request payload appears in the log.
        Logger2.getLogger("zhangsan").log("zhangsan=" + data);
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
        String deviceId = "";
        if (json.containsKey("deviceId")) {
            deviceId = json.getString("deviceId");
        }
        // An absent or empty device id is answered with the parameter-failure JSON, and no request
        // is made.
        if (TextUtils.isEmpty(deviceId)) {
            callback.onCallBack(buildResultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }

        ObserverTag tag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build();

        // The second argument is fixed at true for every call from this handler.
        deviceManager.fetchWithFlag(deviceId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>(tag) {
                    @Override
                    public void onSuccess(ResponseBody data, String msg) {
                        String result = "";
                        if (data == null) {
                            // A successful response with no body is reported as a network failure.
                            result = buildResultFor(FetchDeviceInfoHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                    SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                        } else {
                            try {
                                result = data.string();
                            } catch (IOException e) {
                                result = buildResultFor(FetchDeviceInfoHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                        SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                            }
                        }
                        callback.onCallBack(result);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        // The failure code is converted to text (for example 500 becomes "500"),
                        // and the message fills both text fields.
                        String result = buildResultFor(FetchDeviceInfoHandler.this, String.valueOf(code), errorMessage, errorMessage);
                        callback.onCallBack(result);
                    }
                });
    }
}
