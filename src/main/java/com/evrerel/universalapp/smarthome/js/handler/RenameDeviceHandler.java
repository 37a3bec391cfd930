/*
 * Handles the page's renameDevice bridge call: it reads deviceId and desc from the JSON argument,
 * sends an update carrying the new description to the device cloud, and turns the outcome into a
 * JSON reply through the callback. Both fields must be non-empty, otherwise no request is sent and
 * the parameter-failure reply is returned at once. The request runs on an IO thread and its result
 * arrives on the main thread.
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

public class RenameDeviceHandler extends BaseJsHandler {

    public RenameDeviceHandler(JsHostContext jsHostContext) {
        super(jsHostContext);
    }

    @Override
    public String getApiName() {
        return "renameDevice";
    }

    @Override
    public void release() {
    }

    /**
     * Uses fastjson's JSONObject, whose put declares no checked exception, so no try is needed;
     * the three values are stored as given.
     */
    public final String buildResult(String resultCode, String resultCodeMsg, String resultCodeDesc) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultCode", resultCode);
        jsonObject.put("resultCodeMessage", resultCodeMsg);
        jsonObject.put("resultCodeDesc", resultCodeDesc);
        return jsonObject.toString();
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        Logger2.getLogger("casey rename").log(data);
        // The page's desc field becomes the new name; fields other than deviceId and desc are not
        // read.
        JSONObject jsonObject = JSON.parseObject(data);
        String deviceId = jsonObject.getString("deviceId");
        String deviceName = jsonObject.getString("desc");
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceName)) {
            // Builds {"device":{"desc":<name>,"newDevice":false}}; the device id travels as a
            // separate argument of updateDevice, not in the body.
            JSONObject body = new JSONObject();
            JSONObject device = new JSONObject();
            device.put("desc", deviceName);
            device.put("newDevice", false);
            body.put("device",device);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toJSONString());
            RetrofitManager.getInstance().createService(DeviceBindApi.class)
                    .updateDevice(deviceId,requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SmBaseEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SmBaseEntity value) {
                            // Code 0 replies {"resultCode":"0"} with the code as a string; any
                            // other code, e.g. 5, replies with resultCode "5" and the server's
                            // desc as both message and description.
                            if(0 == value.getResultCode()) {
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("resultCode","0");
                                function.onCallBack(jsonObject1.toString());
                            }else {
                                function.onCallBack(buildResult(""+value.getResultCode(),value.getResultCodeDesc(),value.getResultCodeDesc()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport or parse error gets the same parameter-failure reply as
                            // missing input, so the page sees one code for both cases.
                            function.onCallBack(buildResult(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            function.onCallBack(buildResult(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
        }

    }


}
