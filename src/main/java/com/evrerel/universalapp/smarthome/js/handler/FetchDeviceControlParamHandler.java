/*
 * Lets the page post a parameter set for a device and returns the server's raw response text to
 * the page. The handler takes deviceId and the nested parameters object from the page's JSON and
 * rewraps the object as {"parameters":{...}}. It posts this through SmDeviceRequestWrapper on an
 * IO thread and observes on the main thread. ResponseObserver splits the outcome: onSuccess passes
 * the body text through unchanged, and onFailed builds a code-and-message object. After release
 * clears the wrapper, later calls return without ever invoking the callback.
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

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchDeviceControlParamHandler extends BaseJsHandler {

    private JsHostContext bridge;
    private SmDeviceRequestWrapper deviceHttpManager;

    public FetchDeviceControlParamHandler(JsHostContext mContext) {
        super(mContext);
        this.bridge = mContext;
        deviceHttpManager = new SmDeviceRequestWrapper();
    }

    @Override
    public String getApiName() {
        return "fetchDeviceControlParam";
    }

    @Override
    public void release() {
        // From here on, handler returns early and leaves the page's callback unanswered.
        deviceHttpManager = null;
    }

    /**
     * 构建returnCode and errorMsg
     */
    private String buildResultJson(String resultCode, String errorMsg, String tipMessage) {
        // Uses org.json here, unlike the fastjson objects in handler. Its put declares the checked
        // JSONException, so the object built so far is still returned if it is thrown.
        JSONObject obj = new JSONObject();
        try {
            obj.put("resultCode", resultCode);
            obj.put("resultCodeMessage", errorMsg);
            obj.put("resultCodeDesc", tipMessage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void handler(String data, CallBackFunction callBack) {
        // A released handler sends no reply at all, not even an error.
        if (deviceHttpManager == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        final String deviceId = jsonObject.getString("deviceId");
        // parameters must be a JSON object. When the key is absent, this is null and the call is
        // rejected below.
        com.alibaba.fastjson.JSONObject paramsJsonObj = jsonObject.getJSONObject("parameters");
        if (TextUtils.isEmpty(deviceId) || paramsJsonObj == null) {
            callBack.onCallBack(buildResultJson(
                    SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE,
                    SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC,
                    SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }
        // Rewraps the input, so {"deviceId":"d1","parameters":{"a":1}} is sent as
        // {"parameters":{"a":1}}, with d1 passed to postJson separately.
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("parameters", paramsJsonObj);

        String params = obj.toJSONString();
        // The tag holds the path template text with the {deviceId} placeholder left as is.
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/{deviceId}/parameters").build();
        deviceHttpManager.postJson(deviceId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>(observerTag) {
                    @Override
                    public void onSuccess(ResponseBody data, String message) {

                        // Holds the text sent to the page. It shadows the outer variable of the
                        // same name.
                        String paramsJsonObj;
                        // A missing body is reported with the internet failure code rather than as
                        // success.
                        if (data == null) {
                            paramsJsonObj = buildResultJson(SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                    SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC,
                                    SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                        } else {
                            try {
                                // string() reads the whole body in one go, and a body can be read
                                // only once. A read error falls back to the internet failure
                                // reply.
                                paramsJsonObj = data.string();
                            } catch (IOException e) {
                                paramsJsonObj = buildResultJson(SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                        SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC,
                                        SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                            }
                        }
                        callBack.onCallBack(paramsJsonObj);

                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo) {
                        // The numeric code becomes a decimal string, so 500 gives "500", and
                        // errorInfo fills both the message and the description.
                        String paramsJsonObj = buildResultJson(
                                String.valueOf(errorCode),
                                errorInfo,
                                errorInfo);
                        callBack.onCallBack(paramsJsonObj);
                    }
                });
    }
}
