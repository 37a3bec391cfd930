/*
 * The contract between web-view fragments and the shared host. It builds bridge clients and token
 * replacers, supplies the token domain whitelist, holds a listener and a module registry, and
 * tracks live web views that are added and removed as fragments create and destroy their views.
 */
package com.evrerel.universalapp.index.webview2;

import android.content.Context;
import android.webkit.WebView;

import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.index.bridge.processor.PlaceholderReplacer;
import com.evrerel.universalapp.index.bridge.processor.WebBridgeListener;
import com.evrerel.universalapp.jsmodule.ModuleRegistry;
import com.github.lzyzsd.js.BridgeWebView;

import java.util.Set;

public interface WebViewProvider {
    WebBridgeListener createWebViewClient(Context context);

    Set<String> getTokenDomainWhiteList();

    WebViewCallback getListener();

    void addJsInterface(WebView webView);

    /**
     * WebViewManager treats null as "drop the most recently added view".
     */
    void removeWebView(BridgeWebView webView);

    PlaceholderReplacer createBridgeHandler(Context context, String currentUrl);

    void setListener(WebViewCallback listener);

    void addWebView(BridgeWebView webView);

    /** The callNative modules of the pages (SDKInitializer registers "basic", "network", "device"). */
    void setModuleRegistry(ModuleRegistry moduleRegistry);

    ModuleRegistry getModuleRegistry();
}
