/*
 * Exposes the inherited GetInfomationHandler behaviour under a second JS name; host and listener
 * go straight to the parent, so both names act alike.
 */
package com.evrerel.universalapp.index.bridge2;

import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.index.bridge.processor.WebBridgeListener;
import com.evrerel.universalapp.webview.GetInfomationHandler;

/**
 * getInfomation Handler
 * (JS调用名称：getInfo)
 */
public class GetInfoHandler extends GetInfomationHandler {

    public GetInfoHandler(JsHostContext host, WebBridgeListener listener) {
        super(host, listener);
    }


    @Override
    public String getApiName() {
        return "getInfo";
    }


}
