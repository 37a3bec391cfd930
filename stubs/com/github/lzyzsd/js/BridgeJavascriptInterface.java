// Stand-in for the in-house JsBridge library (com.github.lzyzsd.js): the object the page sends its bridge messages to.
package com.github.lzyzsd.js;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

public class BridgeJavascriptInterface {
    private static volatile boolean isPrintH5Log;

    private final WeakReference<BridgeWebView> webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeJavascriptInterface(BridgeWebView webView) {
        this.webView = new WeakReference<>(webView);
    }

    /** Prints every message that the page sends through the bridge. */
    public static void setIsPrintH5Log(boolean print) {
        isPrintH5Log = print;
    }

    /**
     * Called by the page (on the web view's JavaScript thread) with one JSON message: a call
     * {handlerName, data, callbackId} or an answer {responseId, responseData}. It is handled on the main thread.
     */
    @JavascriptInterface
    public void send(final String message) {
        if (isPrintH5Log) {
            Log.i("JsBridge-H5", message);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BridgeWebView view = webView.get();
                if (view != null) {
                    view.handleMessageFromPage(message);
                }
            }
        });
    }
}
