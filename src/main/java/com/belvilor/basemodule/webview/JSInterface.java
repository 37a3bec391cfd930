/*
 * Exposes methods that page JavaScript can call. closeWebView forwards to the listener's onClose
 * when a listener is set, letting the page ask its host to close.
 */
package com.belvilor.basemodule.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Js to Android
 */
public class JSInterface {
    public static final String TAG = "JSInterface";

    public OnJsInterfaceCallBack listener;
    public WebView webView;

    public JSInterface(OnJsInterfaceCallBack listener, WebView webView) {
        this.listener = listener;
        this.webView = webView;
    }

    public interface OnJsInterfaceCallBack {

        /**
         * 关闭WebView
         */
        void onClose();
    }

    /**
     * 关闭WebView
     */
    @JavascriptInterface
    public void closeWebView() {
        if (null != listener) {
            listener.onClose();
        }
    }

    @JavascriptInterface
    public void getToken() {

    }

}
