// Stand-in for the in-house JsBridge library (com.github.lzyzsd.js): loads the page side of the bridge into a web view.
package com.github.lzyzsd.js;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BridgeUtil {
    /** Name under which BridgeWebView adds its BridgeJavascriptInterface to the page. */
    static final String JS_INTERFACE_NAME = "WebViewJavascriptBridgeNative";

    /**
     * The page side of the bridge: window.WebViewJavascriptBridge with registerHandler / callHandler, sending
     * every message as JSON through the native interface, and _handleMessageFromNative for what native sends.
     */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,nat=window." + JS_INTERFACE_NAME + ";"
            + "function send(m){nat.send(JSON.stringify(m));}"
            + "function callHandler(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}send(m);}"
            + "function handle(json){var m=typeof json==='string'?JSON.parse(json):json;"
            + "if(m.responseId){var f=callbacks[m.responseId];if(f){f(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var reply=function(d){if(m.callbackId){send({responseId:m.callbackId,responseData:d});}};"
            + "var h=m.handlerName?handlers[m.handlerName]:bridge._messageHandler;"
            + "if(h){h(m.data,reply);}}"
            + "var bridge={registerHandler:function(n,h){handlers[n]=h;},callHandler:callHandler,"
            + "send:function(d,cb){callHandler(null,d,cb);},init:function(h){bridge._messageHandler=h;},"
            + "_handleMessageFromNative:handle};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);})();";

    private BridgeUtil() {
    }

    /**
     * Runs the script file {@code path} of the app's assets in the page. Without such a file the page gets the
     * bridge's own script.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFile(view, path);
        if (js == null) {
            BridgeLogger.d("no asset " + path + ", injecting the bridge script");
            js = BRIDGE_JS;
        }
        view.loadUrl("javascript:" + js);
    }

    static String assetFile(WebView view, String path) {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** Quotes a string as a JavaScript string literal. */
    static String jsString(String s) {
        StringBuilder b = new StringBuilder("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': b.append("\\\\"); break;
                case '\'': b.append("\\'"); break;
                case '"': b.append("\\\""); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\u2028': b.append("\\u2028"); break;
                case '\u2029': b.append("\\u2029"); break;
                default: b.append(c);
            }
        }
        return b.append('\'').toString();
    }
}
