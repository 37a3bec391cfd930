/*
 * Answers any bridge call with a null result and has no other effect, so a page waiting on the
 * callback still gets a reply.
 */
package com.evrerel.universalapp.index.bridge2;

import android.webkit.WebView;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

/**
 * JS 默认回调
 *
 */

public class NoopWebViewCallbackHandler implements BridgeHandler {

    public WebView webView;

    public NoopWebViewCallbackHandler(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        if(callback == null) return;
        callback.onCallBack(null);
    }
}
