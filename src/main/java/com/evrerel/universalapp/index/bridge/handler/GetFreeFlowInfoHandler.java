package com.evrerel.universalapp.index.bridge.handler;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.NetworkUtil;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.BridgeWebView;
import com.github.lzyzsd.js.CallBackFunction;

/**
 * "getFreeFlowInfo": whether the page's video plays on a data-free (free flow) connection. Only
 * Wi-Fi counts as free here: the SDK knows of no operator free-flow package.
 */
public class GetFreeFlowInfoHandler implements BridgeHandler {

    protected final BridgeWebView webView;

    public GetFreeFlowInfoHandler(BridgeWebView webView) {
        this.webView = webView;
    }

    protected JSONObject freeFlowInfo() {
        int netType = NetworkUtil.getNetworkType(CommonResource.getInstance().getContext());
        JSONObject info = new JSONObject();
        info.put("netType", netType == NetworkUtil.TYPE_WIFI ? "WIFI" : netType == NetworkUtil.TYPE_NONE ? "NONE" : "WWAN");
        info.put("isFreeFlow", netType == NetworkUtil.TYPE_WIFI ? "1" : "0");
        return info;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(freeFlowInfo().toJSONString());
        }
    }
}
