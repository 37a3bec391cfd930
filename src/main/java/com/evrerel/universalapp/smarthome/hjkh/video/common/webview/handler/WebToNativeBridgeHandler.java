/*
 * Opens a native screen chosen by the page. From a JSON payload with url and macId, it fires an
 * ACTION_VIEW intent that carries macId as extra_device_id, then finishes the hosting activity.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.json.JSONObject;

public class WebToNativeBridgeHandler implements BridgeHandler {
    public Logger2 logger = Logger2.getLogger("WebToNativeBridgeHandler");

    public Activity activity;

    public WebToNativeBridgeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(final String data, CallBackFunction function) {
        logger.info("receive WebToNativeBridgeHandler:" + data);
        // Parsing and navigation run in a Runnable posted to the main thread. The handler
        // therefore returns before anything happens, and any failure is only printed inside that
        // Runnable.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(data);
                    String url = json.optString("url");
                    String macId = json.optString("macId");
                    // Both fields must be non-empty; a payload with only a url does nothing.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(macId)){
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(json.optString("url")));
                        intent.putExtra("extra_device_id", macId);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
