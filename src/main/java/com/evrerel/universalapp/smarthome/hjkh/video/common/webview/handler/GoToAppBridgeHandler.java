/*
 * Opens a URL from the page's JSON payload with an ACTION_VIEW intent and leaves the current
 * activity open, unlike the jump handlers, which finish it.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.json.JSONObject;

public class GoToAppBridgeHandler implements BridgeHandler {
    public Logger2 logger = Logger2.getLogger(GoToAppBridgeHandler.class.getName());
    public Activity activity;

    public GoToAppBridgeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.info("GoToAnthorAppBridgeHandler response:" + data);

        try {
             JSONObject json = new JSONObject(data);
             String url = json.optString("url");
             // An absent or empty url does nothing. An unparseable payload, or a URL no installed
             // app can handle, throws, and the catch below reduces that to a stack trace.
             if (!TextUtils.isEmpty(url)){
                 Intent intent = new Intent(Intent.ACTION_VIEW);
                 intent.setData(Uri.parse(url));
                 activity.startActivity(intent);
             }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
