/*
 * Exposes a JavaScript bridge call that forwards the page's raw JSON string to the infrared device
 * add endpoint and reports the outcome through the page's callback. An empty string is rejected at
 * once with the parameter failure code. Otherwise the request runs on an IO thread and its result
 * is delivered on the main thread. The page then receives {"resultCode":"0"} on success, a
 * three-field object with the server's code and description on a refusal, or the parameter failure
 * constants when the request errors.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.DeviceBindApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindInfraredDeviceHandler extends BaseJsHandler {


    public BindInfraredDeviceHandler(JsHostContext mContext) {
        super(mContext);
    }

    @Override
    public String getApiName() {
        return "bindInfraredDevice";
    }


    /**
     * Nothing to release: the Disposable passed to onSubscribe is not stored, so an in-flight
     * request is not cancelled here.
     */
    @Override
    public void release() {

    }

    /**
     * 构建返回结果
     */
    private String buildResultJson(String resultCode,
                                     String resultCodeMessage,
                                     String resultCodeDesc) {
        // Builds the error-shaped reply. Every caller in this class passes the same text for
        // resultCodeMessage and resultCodeDesc.
        JSONObject obj = new JSONObject();
        obj.put("resultCode", resultCode);
        obj.put("resultCodeMessage", resultCodeMessage);
        obj.put("resultCodeDesc",  resultCodeDesc);
        return obj.toString();
    }

    @Override
    public void handler(String bindStr, CallBackFunction function) {


        // Logs the whole incoming payload before any validation.
        Logger2.getLogger("robin bind").log(bindStr);

        // Only null or empty input is caught here. The body is not parsed, so any non-empty text
        // goes to the server as is.
        if (TextUtils.isEmpty(bindStr)) {
            function.onCallBack(buildResultJson(
                    SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE,
                    SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC,
                    SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }

        DeviceBindApi api = RetrofitManager.getInstance().createService(DeviceBindApi.class);
        // bindStr is sent verbatim as the application/json request body.
        api.addInfraredDevice(RequestBody.create(MediaType.parse("application/json"), bindStr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity entity) {
                        String bindResult = "";
                        // A result code of 0 means success. The success reply carries only
                        // resultCode, as the string "0", without the message fields.
                        if (entity.getResultCode() == 0) {
                            JSONObject obj = new JSONObject();
                            obj.put("resultCode", "0");
                            bindResult = obj.toString();
                            function.onCallBack(bindResult);
                        } else {
                            // Prefixing "" turns an int code such as 1001 into the string "1001",
                            // so the page always receives string codes, as in the success case.
                            function.onCallBack(buildResultJson(
                                    "" + entity.getResultCode(),
                                    entity.getResultCodeDesc(),
                                    entity.getResultCodeDesc()));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or conversion errors reuse the parameter failure code, so the
                        // page sees the same reply as for empty input.
                        function.onCallBack(buildResultJson(
                                SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE,
                                SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC,
                                SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
