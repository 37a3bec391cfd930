/*
 * Answers the getApikey bridge call with an API key as a bare string. It uses the key held by
 * AppContextHolder when one is set, and otherwise asks SmartHomeDeviceManager for it.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import android.text.TextUtils;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.smarthome.StringCallback;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.github.lzyzsd.js.CallBackFunction;

public class FetchApiKeyHandler extends BaseJsHandler {

    public FetchApiKeyHandler(JsHostContext context) {
        super(context);
    }

    @Override
    public String getApiName() {
        return "getApikey";
    }

    @Override
    public void release() {

    }

    @Override
    public void handler(String data, final CallBackFunction callback) {
        // 本地没有缓存时去服务端获取
        if (TextUtils.isEmpty(AppContextHolder.getInstance().getApiKey())) {
            // An empty key counts as missing just like a null one, and in that case the reply is
            // sent from inside the StringCallback instead of directly.
            SmartHomeDeviceManager.getInstance().fetchApiKey(new StringCallback() {
                @Override
                public void onSuccess(String s) {
                    callback.onCallBack(s);
                }

                @Override
                public void onFailure(String error) {
                    // A failed fetch still answers, with an empty string, so the page gets a reply
                    // on both paths.
                    callback.onCallBack("");
                }
            });
        } else {
            callback.onCallBack(AppContextHolder.getInstance().getApiKey());
        }
    }
}
