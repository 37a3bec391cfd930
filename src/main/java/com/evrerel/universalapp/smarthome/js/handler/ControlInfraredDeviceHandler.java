/*
 * Bridges a JavaScript control request to the infrared parameter update endpoint. The page sends a
 * JSON object with deviceId and parameters. The parameters value is read back as text and sent as
 * the application/json body for that device, with the request on an IO thread and the reply on the
 * main thread. Missing fields produce the parameter failure reply at once. Server replies map to
 * {"resultCode":"0"} or to a code-and-description object, and transport errors map to the
 * parameter failure constants.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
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

public class ControlInfraredDeviceHandler extends BaseJsHandler {

    public ControlInfraredDeviceHandler(JsHostContext mContext) {
        super(mContext);
    }

    @Override
    public String getApiName() {
        return "controlInfraredDevice";
    }


    /**
     * No Disposable is kept from onSubscribe, so there is nothing to cancel here.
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
        // Every caller in this class passes the same text as message and description.
        JSONObject obj = new JSONObject();
        obj.put("resultCode", resultCode);
        obj.put("resultCodeMessage", resultCodeMessage);
        obj.put("resultCodeDesc", resultCodeDesc);
        return obj.toString();
    }

    @Override
    public void handler(String controlStr, CallBackFunction function) {

        Logger2.getLogger("robin control").log(controlStr);


        // The payload must be a JSON object. getString on a nested object returns its JSON text,
        // so {"deviceId":"d1","parameters":{"ir":"x"}} yields the body {"ir":"x"}.
        JSONObject obj = JSON.parseObject(controlStr);

        String deviceId = obj.getString("deviceId");
        String parameters = obj.getString("parameters");

        // An absent key and an empty string are both rejected with the parameter failure code
        // before any request is made.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(parameters)) {
            function.onCallBack(buildResultJson(
                    SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE,
                    SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC,
                    SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }

        DeviceBindApi api = RetrofitManager.getInstance().createService(DeviceBindApi.class);
        // Only the parameters text becomes the body. The deviceId goes to updateInfraredParameters
        // as a separate argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), parameters);
        api.updateInfraredParameters(deviceId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity entity) {
                        String controlResult = "";
                        // A result code of 0 is success, and the page then receives only
                        // {"resultCode":"0"}.
                        if (entity.getResultCode() == 0) {
                            JSONObject obj = new JSONObject();
                            obj.put("resultCode", "0");
                            controlResult = obj.toString();
                            function.onCallBack(controlResult);
                        } else {
                            // The int code is turned into a string, so a server code of 1001
                            // reaches the page as "1001", with the server description used twice.
                            function.onCallBack(buildResultJson("" + entity.getResultCode(),
                                    entity.getResultCodeDesc(),
                                    entity.getResultCodeDesc())
                            );
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or conversion failures are reported with the same constants as
                        // invalid input.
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
