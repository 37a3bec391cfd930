/*
 * Reloads the held WebView when the page asks, provided the host's signature check succeeds; the
 * handler keeps its own references to both the WebView and the host.
 */
package com.evrerel.universalapp.index.bridge2;

import android.webkit.WebView;

import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理 refreshWebView 调用的Bridge Handler
 */
public class RefreshWebViewHandler implements BridgeHandler {
    public static final Logger2 logger = Logger2.getLogger(RefreshWebViewHandler.class.getSimpleName());

    public WebView webView;
    public WebViewCallback host;

    public RefreshWebViewHandler(WebView webView, WebViewCallback webViewCallback) {
        this.webView = webView;
        this.host = webViewCallback;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Map<String, String> map = new HashMap<>();
        map.put("apiName", "refreshWebView");
        // A null host skips the check; a failed one replies "authority fail" and leaves the page
        // as it is.
        if (host != null && !host.isCheckSignatureSuccess()) {
            logger.d("refreshWebView : checkSignatureSuccess failed.");

            if (function != null) {
                function.onCallBack("authority fail");
            }
            return;
        }
        if (webView != null) {
            // The reload is fire-and-forget: the callback is never called on success.
            webView.reload();
        }
    }

}
