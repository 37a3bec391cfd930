/*
 * Answers the page's request for device names. It reads a comma-separated list of serial numbers
 * from the payload and has DeviceManager build a name string for them. It then replies with that
 * string under the key serialNumbers.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.json.JSONObject;

public class DeviceNameBridgeHandler implements BridgeHandler {
    public Logger2 logger = Logger2.getLogger("GetDeviceBridgeHandler");
    public Activity activity;

    public DeviceNameBridgeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.info("receive GetDeviceBridgeHandler:" + data);
        try{
            JSONObject json = new JSONObject(data);
            if (!TextUtils.isEmpty(json.optString("sdSerialNumbers"))) {
                // split drops trailing empty pieces, so "A1,B2," gives [A1, B2]. When the key is
                // missing or empty, or the JSON is malformed, no reply is sent at all.
                String[] sns = json.optString("sdSerialNumbers").split(",");
                String names = DeviceManager.getInstance().buildNameJson(sns);
                JSONObject result = new JSONObject();
                result.put("serialNumbers", names);
                function.onCallBack(result.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
