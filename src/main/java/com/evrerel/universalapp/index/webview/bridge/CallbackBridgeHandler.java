/*
 * Base for bridge handlers that answer JS later. A callback is stored under a random id, looked up
 * by that id when the result is ready, and removed once it has been answered.
 */
package com.evrerel.universalapp.index.webview.bridge;

import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.util.CommonUtil;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public abstract class CallbackBridgeHandler extends BaseJsHandler {

    /**
     * Created on first registration and null until then. getCallback and unregisterCallback treat
     * null as an empty map.
     */
    protected Map<String, CallBackFunction> callbackMap;

    protected CallbackBridgeHandler(JsHostContext host) {
        super(host);
    }

    protected String registerCallback(CallBackFunction callback) {
        if (callbackMap == null)
            callbackMap = new HashMap<String, CallBackFunction>();

        String callbackId = generateCallbackId();
        // A null callback or a null id stores nothing and returns null, so callers must check the
        // returned id before relying on it.
        if (callback != null && callbackId != null)
            callbackMap.put(callbackId, callback);
        else
            callbackId = null;

        return callbackId;
    }

    protected CallBackFunction getCallback(String callbackId) {
        return (callbackMap == null || callbackId == null) ? null : callbackMap.get(callbackId);
    }

    protected void unregisterCallback(String callbackId) {
        if (callbackMap != null && callbackId != null && callbackMap.containsKey(callbackId))
            callbackMap.remove(callbackId);
    }

    /**
     * A new entry that gets an id already in the map replaces the older one.
     */
    protected String generateCallbackId() {
        return CommonUtil.getRandomId();
    }
}
