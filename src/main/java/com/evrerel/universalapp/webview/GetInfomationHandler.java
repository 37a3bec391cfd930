/*
 * Serves the getInfomation JavaScript API by passing each request on to a WebBridgeListener. The
 * constructor gives the host's WebView to the bridge, onResult passes page data to
 * bridge.onPageLoad, and release calls bridge.onPageReady. A request must first pass the hosting
 * fragment's signature check when that fragment is a BaseWebViewFragment. It then goes to
 * bridge.registerHandler, which replies through the JavaScript callback.
 */
package com.evrerel.universalapp.webview;

import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.index.bridge.processor.WebBridgeListener;
import com.evrerel.universalapp.index.webview.bridge.ResultListener;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * getInfomation 接口的数据处理类
 */

public class GetInfomationHandler extends BaseJsHandler implements ResultListener {
    public static final Logger2 logger = Logger2.getLogger(GetInfomationHandler.class.getSimpleName());
    public WebBridgeListener bridge;

    public GetInfomationHandler(JsHostContext context, WebBridgeListener bridge) {
        super(context);
        this.bridge = bridge;
        // Both must be non-null to attach; otherwise the bridge never receives a WebView.
        if (context != null && bridge != null) {
            bridge.attachWebView(context.getWebView());
        }
    }

    @Override
    public String getApiName() {
        return "getInfomation";
    }

    @Override
    public void onResult(String data) {
        if (bridge != null) {
            bridge.onPageLoad(data);
        }
    }

    @Override
    public void release() {
        bridge.onPageReady();
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        final Map<String, String> extra = new HashMap<String, String>();
        extra.put("apiName", getApiName());
        // Hosts other than a BaseWebViewFragment skip the signature check and go straight to the
        // bridge.
        if (host.getFragment() instanceof BaseWebViewFragment) {
            if (!((BaseWebViewFragment) host.getFragment()).isCheckSignatureSuccess()) {
                logger.error(getApiName() + " : checkSignatureSuccess failed.");
                if (function != null)
                    function.onCallBack("authority fail");
                return;
            }
        }
        // A null bridge leaves the callback unanswered.
        if(bridge != null){
            bridge.onBridgeClosed();
            bridge.registerHandler(data, function);
        }
    }
}
