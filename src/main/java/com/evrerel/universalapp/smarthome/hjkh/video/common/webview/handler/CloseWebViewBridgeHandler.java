/*
 * Finishes the activity given at construction whenever the page calls this handler; the payload is
 * ignored, no reply is sent, and a null activity makes the call do nothing.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import android.app.Activity;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

public class CloseWebViewBridgeHandler implements BridgeHandler {
    public Activity activity;

    public CloseWebViewBridgeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (activity != null) {
            activity.finish();
        }
    }
}
