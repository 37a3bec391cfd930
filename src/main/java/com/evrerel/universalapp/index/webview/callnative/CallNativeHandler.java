package com.evrerel.universalapp.index.webview.callnative;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evrerel.universalapp.jsmodule.JsCallHandler;
import com.evrerel.universalapp.jsmodule.ModuleRegistry;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.index.webview2.WebViewManager;
import com.evrerel.universalapp.index.webview.bridge.ResultListener;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.Map;

import org.json.JSONObject;

public class CallNativeHandler extends BaseJsHandler implements ResultListener {

    public String cachedValue;

    public WebView webView;

    public CallNativeHandler(JsHostContext hostContext) {
        super(hostContext);
        webView = hostContext.getWebView();
    }

    @Override
    public String getApiName() {
        return "callNative";
    }

    @Override
    public void onResult(String value) {
        this.cachedValue = value;
    }

    @Override
    public void release() {
        this.cachedValue = null;
    }

    public final void invokeModule(String module, String methodName, String args, CallBackFunction callBackFunction, WebView webView) {
        ModuleRegistry registry = WebViewManager.getInstance().getModuleRegistry();
        if (registry != null) {
            Map<String, JsCallHandler> modules = registry.getHandlers();
            if (modules != null && modules.get(module) != null) {
                modules.get(module).handle(methodName, args, callBackFunction, webView);
                return;
            }
        }
        if (callBackFunction != null) {
            callBackFunction.onCallBack(null);
        }
    }


    public String getCachedValue() {
        return cachedValue;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject jsonObj = new JSONObject(data);
            String module = jsonObj.optString("module", "");
            String methodName = jsonObj.optString("method", "");
            String args = jsonObj.optString("args", "");
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(methodName)) {
                if (function != null) {
                    function.onCallBack(null);
                }
            } else {
                invokeModule(module, methodName, args, function, webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (function != null) {
                function.onCallBack(null);
            }
        }
    }


}
