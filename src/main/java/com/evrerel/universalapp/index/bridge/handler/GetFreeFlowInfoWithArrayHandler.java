package com.evrerel.universalapp.index.bridge.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.js.BridgeWebView;
import com.github.lzyzsd.js.CallBackFunction;

/**
 * "getFreeFlowInfoWithArray": the free-flow answer for each url of the page's array, in order.
 */
public class GetFreeFlowInfoWithArrayHandler extends GetFreeFlowInfoHandler {

    public GetFreeFlowInfoWithArrayHandler(BridgeWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function == null) {
            return;
        }
        JSONArray urls;
        try {
            urls = JSON.parseArray(data);
        } catch (Exception e) {
            urls = null;
        }
        JSONArray result = new JSONArray();
        if (urls != null) {
            for (Object url : urls) {
                JSONObject info = freeFlowInfo();
                info.put("url", url);
                result.add(info);
            }
        }
        function.onCallBack(result.toJSONString());
    }
}
