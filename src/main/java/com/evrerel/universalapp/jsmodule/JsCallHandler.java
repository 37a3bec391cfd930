package com.evrerel.universalapp.jsmodule;

import android.webkit.WebView;

import com.github.lzyzsd.js.CallBackFunction;

/**
 * A module of the H5 pages' callNative bridge ("basic", "network", "device"): answers a method
 * call either through the callback or, for synchronous calls, as the return value.
 */
public interface JsCallHandler {

    void handle(String method, String args, CallBackFunction callBack, WebView webView);

    String getResult(String method, String args, WebView webView);
}
