/*
 * Gives page scripts a key-value store backed by the JsDataCache singleton. handler parses a JSON
 * request, checks the host's signature result, then dispatches on its func field to one of four
 * operations. Reads answer asynchronously through the cache's result callback, while writes and
 * removals send nothing back to the caller.
 */
package com.evrerel.universalapp.index.bridge2;

import android.text.TextUtils;

import com.evrerel.universalapp.index.cache.JsDataCache;
import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 处理 nativeStorage 调用的Bridge Handler
 */
public class NativeStorageHandler implements BridgeHandler {
    public static final Logger2 logger = Logger2.getLogger(NativeStorageHandler.class.getSimpleName());

    public WebViewCallback host;

    public NativeStorageHandler(WebViewCallback webViewCallback) {
        host = webViewCallback;
    }


    /**
     * 获取所有Key
     *
     * @param function CallBackFunction
     */
    public final void getAllKeys(final CallBackFunction function) {
        // The cache delivers keys through a callback, so the reply reaches JS whenever loadKeys
        // completes, not necessarily before this method returns.
        JsDataCache.getInstance().loadKeys(new JsDataCache.ResultCallback<String[]>() {
            @Override
            public void onResult(String[] keys) {
                String keysStr = null;
                if (keys != null) {
                    // Keys are joined in Arrays.toString form, e.g. keys a and b become "[a, b]";
                    // a null array yields a null reply.
                    keysStr = Arrays.toString(keys);
                }
                if (function != null) {
                    function.onCallBack(keysStr);
                }
            }
        });
    }

    /**
     * 根据key获取value
     *
     * @param jsonObject JSONObject
     * @param function   CallBackFunction
     */
    public final void getItem(JSONObject jsonObject, final CallBackFunction function) {
        // optString gives an empty string when key is missing, so the lookup runs with an empty
        // key instead of failing.
        String key = jsonObject.optString("key");
        JsDataCache.getInstance().get(key, new JsDataCache.ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                if (function != null) {
                    function.onCallBack(result);
                }
            }
        });
    }

    public final void removeItem(JSONObject jsonObject, final CallBackFunction function) {
        String key = jsonObject.optString("key");
        // No reply is sent to JS after removing.
        JsDataCache.getInstance().remove(key);
    }

    public final void setItem(JSONObject jsonObject, final CallBackFunction function) {
        String key = jsonObject.optString("key");
        // A missing value is stored as an empty string, for the same optString reason as the key.
        String value = jsonObject.optString("value");
        JsDataCache.getInstance().put(key, value);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Map<String, String> map = new HashMap<>();
        map.put("apiName", "nativeStorage");
        // Empty or null data is dropped without any reply.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // With a null host the signature check is skipped and the request proceeds.
        if (host != null && !host.isCheckSignatureSuccess()) {
            logger.d("nativeStorage : checkSignatureSuccess failed.");

            if (function != null) {
                function.onCallBack("authority fail");
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String func = jsonObject.optString("func");
            if (TextUtils.isEmpty(func)) {
                return;
            }
            // An unknown func matches no case and is ignored without a reply.
            switch (func) {
                case "getAllKeys": //获取所有key
                    getAllKeys(function);
                    break;
                case "getItem": //根据key获取value
                    getItem(jsonObject, function);
                    break;
                case "removeItem": //根据key移除缓存
                    removeItem(jsonObject, function);
                    break;
                case "setItem": //添加到缓存
                    setItem(jsonObject, function);
                    break;

            }

        } catch (Exception e) {
            // Malformed JSON ends up here; the caller gets no reply.
            e.printStackTrace();
        }
    }
}
