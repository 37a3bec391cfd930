/*
 * Tracks whether the web page reports itself visible through the "viewLifeCallback" bridge call.
 * The payload "1" sets visible, "0" clears it and anything else leaves it unchanged; isVisible
 * reads the flag.
 */
package com.evrerel.universalapp.index.webview.bridge;

import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class ViewLifeBridgeHandler implements BridgeHandler {

    public final static Logger2 LOG = Logger2.getLogger(ViewLifeBridgeHandler.class.getSimpleName());

    public WebViewCallback viewLife;
    public boolean visible = false;

    public ViewLifeBridgeHandler(WebViewCallback viewLife) {
        this.viewLife = viewLife;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void handler(String jsonStr, CallBackFunction callBackFunction) {
        Map<String, String> apiNamesMap = new HashMap<String, String>();
        apiNamesMap.put("apiName", "viewLifeCallback");

        // A null viewLife skips the signature check. A rejected call gets "authority fail" and
        // leaves the flag unchanged, and no reply is sent on success.
        if (viewLife != null && !viewLife.isCheckSignatureSuccess()) {
            LOG.d("viewLifeCallback : checkSignatureSuccess failed.");
            if (callBackFunction != null) {
                callBackFunction.onCallBack("authority fail");
            }
            return;
        }

        if ("1".equals(jsonStr)) {
            this.visible = true;
        } else if ("0".equals(jsonStr)) {
            this.visible = false;
        }
    }
}
