/*
 * Completes every bridge call with a null result and does nothing else, so JavaScript waiting on a
 * callback gets a reply.
 */
package com.evrerel.universalapp.index.bridge2;

import android.webkit.WebView;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

/**
 * JS 默认回调
 *
 */

public class NoopWebViewHandler implements BridgeHandler {

    public WebView webView;

    public NoopWebViewHandler(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        if(callback == null) return;
        callback.onCallBack(null);
    }
}
