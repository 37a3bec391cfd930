/*
 * Callbacks for a JavaScript bridge: registering named handlers, page ready, load and close
 * events, and attaching its CustomWebView.
 */
package com.evrerel.universalapp.index.bridge.processor;

import com.github.lzyzsd.js.CallBackFunction;
import com.github.lzyzsd.js.CustomWebView;

public interface WebBridgeListener {
    void registerHandler(String name, CallBackFunction callback);

    void onPageReady();

    void onPageLoad(String url);

    void onBridgeClosed();

    void attachWebView(CustomWebView webView);
}
