/*
 * A process-wide WebViewProvider that holds the logged-in user model, a callback listener, a
 * module registry and a stack of live bridge web views. init creates the single instance with
 * double-checked locking, and the factory methods build a JsApiDispatcher client and TokenFetcher
 * replacers from the stored user model. The token domain whitelist is read again from the JSSDK
 * module config on every call. Fragments push their web views with addWebView and drop them with
 * removeWebView.
 */
package com.evrerel.universalapp.index.webview2;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.index.bridge.processor.PlaceholderReplacer;
import com.evrerel.universalapp.index.bridge.processor.WebBridgeListener;
import com.evrerel.universalapp.index.webview.callnative.CallNativeInterface;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.webview.JsApiDispatcher;
import com.evrerel.universalapp.webview.TokenFetcher;
import com.evrerel.universalapp.jsmodule.ModuleRegistry;
import com.github.lzyzsd.js.BridgeJavascriptInterface;
import com.github.lzyzsd.js.BridgeLogger;
import com.github.lzyzsd.js.BridgeWebView;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class WebViewManager implements WebViewProvider {

    /**
     * Stays null until init runs, which is why callers check getInstance() for null.
     */
    public static WebViewProvider instance;
    public UserInfo2 loginModel;

    public WebViewManager(UserInfo2 loginModel) {
        this.loginModel = loginModel;
    }

    public WebViewCallback listener;

    public ModuleRegistry moduleRegistry;

    @Override
    public void setModuleRegistry(ModuleRegistry moduleRegistry) {
        this.moduleRegistry = moduleRegistry;
    }

    @Override
    public ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    /**
     * Only the first call creates the instance; the loginModel passed to later calls is ignored.
     * The debug logging check runs on every call.
     */
    public static void init(UserInfo2 loginModel) {
        if (instance == null) {
            synchronized (WebViewManager.class) {
                if (instance == null) {
                    instance = new WebViewManager(loginModel);
                }
            }
        }
        //开发模式下开启h5日志
        if (!BaseConfig.buildType.contains("release")) {
            BridgeLogger.setDebugAble(true);
            BridgeJavascriptInterface.setIsPrintH5Log(true);
        }
    }

    public static WebViewProvider getInstance() {
        return instance;
    }

    /**
     * Used as a stack: push and pop both work at the head, so the most recently added view comes
     * first.
     */
    public LinkedList<BridgeWebView> webViews = new LinkedList<>();


    @Override
    public WebBridgeListener createWebViewClient(Context context) {
        // Passes the application context rather than the given one, so the client cannot keep an
        // Activity alive.
        return new JsApiDispatcher(context.getApplicationContext(), this, loginModel);
    }

    @Override
    public Set<String> getTokenDomainWhiteList() {
        Set<String> whiteDomains = null;
        try {
            JSONObject jsonModel = com.alibaba.fastjson.JSON.parseObject(AppConfigManager.getInstance().getModelJson(AppConfigManager.Module.JSSDK));
            if (jsonModel != null) {
                // Turns the tokenDomainWhiteList JSON array into a set, which merges duplicates;
                // for example ["a.com","a.com","b.com"] becomes a set of two. Any parse failure is
                // caught.
                whiteDomains = new HashSet<>(JSON.parseArray(jsonModel.getString("tokenDomainWhiteList"), String.class));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (whiteDomains == null) {
            // When there is no config or an error, a fresh empty set is returned; otherwise the
            // result is a read-only view.
            return new HashSet<>();
        }
        return Collections.unmodifiableSet(whiteDomains);
    }

    @Override
    public WebViewCallback getListener(){
        return this.listener;
    }

    @Override
    public void addJsInterface(WebView webView) {
        if (webView != null) {
            CallNativeInterface callNativeInterface = new CallNativeInterface(webView);
            // Page JavaScript can reach CallNativeInterface under the global name syncJSBridge.
            webView.addJavascriptInterface(callNativeInterface, "syncJSBridge");
        }
    }

    @Override
    public void removeWebView(BridgeWebView webView) {
        if (webViews != null) {
            if (webView != null) {
                // remove(Object) drops the first match, which is the most recently pushed copy of
                // this view; a null argument pops the head instead.
                webViews.remove(webView);
            } else {
                if (webViews.size() > 0) {
                    webViews.pop();
                }
            }
        }
    }

    @Override
    public PlaceholderReplacer createBridgeHandler(Context context, String currentUrl) {
        // Uses the pass id of the user model given to init.
        return new TokenFetcher(context, CommonResource.getInstance().getResource(), loginModel.getPassId());
    }

    @Override
    public void setListener(WebViewCallback listener) {
        this.listener=listener;
    }

    @Override
    public void addWebView(BridgeWebView webView) {
        if (webView != null && webViews != null) {
            webViews.push(webView);
        }
    }
}
