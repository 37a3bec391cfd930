/*
 * Answers the getApiKey bridge call at once with a JSON object whose apiKey field holds
 * SmartHomeModuleInterface's local key. A null key is sent as an empty string, so the field is
 * present in every reply.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;

public class GetLocalApiKeyHandler extends BaseJsHandler {

    public GetLocalApiKeyHandler(JsHostContext context) {
        super(context);
    }

    @Override
    public String getApiName() {
        // Differs from FetchApiKeyHandler's getApikey only by the capital K. That handler replies
        // with a bare string, while this one replies with a JSON object.
        return "getApiKey";
    }

    @Override
    public void release() {

    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        Logger2.getLogger("GetApiKeyHandler").log("getApikey call");
        String apiKey = SmartHomeModuleInterface.getInstance().getLocalApiKey() != null ? SmartHomeModuleInterface.getInstance().getLocalApiKey() : "";
        JSONObject result = new JSONObject();
        result.put("apiKey", apiKey);
        callback.onCallBack(result.toJSONString());
    }
}
