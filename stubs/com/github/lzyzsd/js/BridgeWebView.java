// Stand-in for the in-house JsBridge library (com.github.lzyzsd.js): a WebView whose page calls named native handlers and back.
package com.github.lzyzsd.js;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** Hooks around putting the bridge script into a loaded page. */
    public static class IBridgeWebView {
        /** Called when a page has loaded, before the bridge script goes in. */
        public void loadBeforeInitJsBridge(BridgeWebView webView) {
            BridgeLogger.d("page loaded: " + webView.getUrl());
        }

        /** Puts the bridge script into the page. */
        public void loadLocalJsFile(BridgeWebView webView) {
            webView.loadUrl("javascript:" + BridgeUtil.BRIDGE_JS);
        }
    }

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler;
    private IBridgeWebView iBridgeWebView = new IBridgeWebView();
    /** Messages for the page while its bridge script is not in yet; null once it is. */
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeJavascriptInterface(this), BridgeUtil.JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setIBridgeWebView(IBridgeWebView hook) {
        this.iBridgeWebView = hook != null ? hook : new IBridgeWebView();
    }

    /** The handler for messages from the page that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public BridgeHandler findHandler(String handlerName) {
        return messageHandlers.get(handlerName);
    }

    /** Calls the page's handler {@code handlerName} with {@code data}; its answer goes to {@code callBack}. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            BridgeLogger.e("callHandler " + handlerName, e);
            return;
        }
        queueMessage(message.toString());
    }

    /** Drops the handlers, pending answers and queued messages, and detaches the page's interface. */
    public void release() {
        messageHandlers.clear();
        responseCallbacks.clear();
        defaultHandler = null;
        iBridgeWebView = new IBridgeWebView();
        startupMessages = null;
        removeJavascriptInterface(BridgeUtil.JS_INTERFACE_NAME);
    }

    void onBridgePageStarted() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    void onBridgePageFinished() {
        iBridgeWebView.loadBeforeInitJsBridge(this);
        iBridgeWebView.loadLocalJsFile(this);
        List<String> queued = startupMessages;
        startupMessages = null;
        if (queued != null) {
            for (String message : queued) {
                dispatchMessage(message);
            }
        }
    }

    private void queueMessage(String message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(String message) {
        BridgeLogger.d("native -> page: " + message);
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + BridgeUtil.jsString(message) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    /** One message from the page: an answer to a native call, or a call of a native handler. */
    void handleMessageFromPage(String json) {
        BridgeLogger.d("page -> native: " + json);
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            BridgeLogger.e("bad bridge message " + json, e);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(text(message, "responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    BridgeLogger.e("answer " + callbackId, e);
                    return;
                }
                queueMessage(response.toString());
            }
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : null;
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(text(message, "data"), reply);
        } else {
            BridgeLogger.d("no handler for " + handlerName);
        }
    }

    private static String text(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
