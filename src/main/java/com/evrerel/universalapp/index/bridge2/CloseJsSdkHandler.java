/*
 * Bridge handler for closeJSSDK that checks the page's signature state and answers "authority
 * fail" when the check has not passed. When the check passes, or no config is given, it returns
 * without calling back.
 */
package com.evrerel.universalapp.index.bridge2;

import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * closeJSSDK 接口
 *
 */

public class CloseJsSdkHandler implements BridgeHandler {

    public static final Logger2 logger = Logger2.getLogger(CloseJsSdkHandler.class.getSimpleName());
    public WebViewCallback config;

    public CloseJsSdkHandler(WebViewCallback config) {
        this.config = config;
    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        Map<String, String> event = new HashMap<>();
        event.put("apiName", "closeJSSDK");

        // A null config skips the signature check entirely.
        if (config!= null && !config.isCheckSignatureSuccess()) {
            logger.d("closeJSSDK : checkSignatureSuccess failed.");
            if (callback != null) {
                callback.onCallBack("authority fail");
                return;
            }

        }

    }
}
