/*
 * Parses a JSON payload with event and deviceId fields and passes both to the listener; nothing is
 * sent back to the page.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import android.text.TextUtils;

import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.json.JSONObject;

public class AppEventBridgeHandler implements BridgeHandler {
    public static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    public AppEventListener listener;

    public AppEventBridgeHandler(AppEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.info("AppEvent response:" + data);
        try {
            JSONObject json = new JSONObject(data);
            String event = json.optString("event");
            String deviceId = json.optString("deviceId");
            // optString yields an empty string for a missing key, so a payload lacking either
            // field, such as {"event":"open"}, is logged and dropped before it reaches the
            // listener.
            if (TextUtils.isEmpty(event) || TextUtils.isEmpty(deviceId)) {
                logger.info("AppEvent response event or device is null:" + data);
                return;
            }
            listener.onEvent(event, deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface AppEventListener {
        void onEvent(String event, String deviceId);
    }
}
