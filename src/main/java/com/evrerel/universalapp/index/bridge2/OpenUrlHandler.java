/*
 * Passes a URL string from the page to the host's openUrl once the host's signature check passes.
 */
package com.evrerel.universalapp.index.bridge2;

import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理 openUrl 调用的Bridge Handler
 */
public class OpenUrlHandler implements BridgeHandler {
    public static final Logger2 logger = Logger2.getLogger(OpenUrlHandler.class.getSimpleName());

    public WebViewCallback host;

    public OpenUrlHandler(WebViewCallback webViewCallback) {
        host = webViewCallback;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Map<String, String> map = new HashMap<>();
        map.put("apiName", "openUrl");
        // On a failed check JS gets the plain string "authority fail" instead of JSON; a null host
        // skips the check.
        if (host != null && !host.isCheckSignatureSuccess()) {
            logger.d("openUrl : checkSignatureSuccess failed.");

            if (function != null) {
                function.onCallBack("authority fail");
            }
            return;
        }

        // Data is forwarded unparsed; an empty but non-null string is still passed on, and only
        // null data or a null host reaches the log branch.
        if (data != null && host != null) {
            host.openUrl(data);

        } else {
            logger.d("registerHandler --> openUrl --> url is empty.");
        }
    }

}
