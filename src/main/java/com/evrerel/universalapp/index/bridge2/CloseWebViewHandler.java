/*
 * Bridge handler that finishes the hosting activity when JavaScript calls closeWebView, provided
 * the page's signature check has passed.
 */
package com.evrerel.universalapp.index.bridge2;

import android.app.Activity;

import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 关闭当前界面
 *
 */

public class CloseWebViewHandler implements BridgeHandler {

    public static final Logger2 logger = Logger2.getLogger(CloseWebViewHandler.class.getSimpleName());
    public Activity activity;
    public WebViewCallback config;


    public CloseWebViewHandler(Activity activity, WebViewCallback config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        Map<String, String> event = new HashMap<>();
        event.put("apiName", "closeWebView");

        // When the config reports a failed check, the caller gets "authority fail" and the
        // activity stays open. A null config lets the close go ahead unchecked.
        if (config!= null && !config.isCheckSignatureSuccess()) {
            logger.d("closeWebView : checkSignatureSuccess failed.");
            if (callback != null) {
                callback.onCallBack("authority fail");
            }
            return;
        }

        // On success the callback is not answered; the page only sees the activity go away.
        if (activity != null) activity.finish();
    }
}
