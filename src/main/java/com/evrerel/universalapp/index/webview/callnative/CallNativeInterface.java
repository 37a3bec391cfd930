package com.evrerel.universalapp.index.webview.callnative;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evrerel.universalapp.jsmodule.JsCallHandler;
import com.evrerel.universalapp.jsmodule.ModuleRegistry;
import com.evrerel.universalapp.index.webview2.WebViewManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallNativeInterface {

    public WebView webView;

    public CallNativeInterface(WebView webView) {
        this.webView = webView;
    }

    public final String dispatchCall(String module, String methodName, String args, WebView webView) {
        if (WebViewManager.getInstance() == null) {
            return null;
        }
        ModuleRegistry registry = WebViewManager.getInstance().getModuleRegistry();
        if (registry != null) {
            Map<String, JsCallHandler> modules = registry.getHandlers();
            if (modules != null && modules.get(module) != null) {
                return modules.get(module).getResult(methodName, args, webView);
            }
        }
        return null;
    }


    @JavascriptInterface
    public String callNative(String data) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            JSONObject jsonObj = new JSONObject(data);
            String module = jsonObj.optString("module", "");
            String method = jsonObj.optString("method", "");
            String args = jsonObj.optString("args", "");
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(method)) {
                return null;
            } else {
                return dispatchCall(module, method, args, webView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
