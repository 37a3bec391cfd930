/*
 * Builds the list of JS bridge handlers for one host page: two info handlers under different JS
 * names, each with its own listener from the shared WebView provider, and, when the router and its
 * provider exist, a call-native handler. It also hands the host's WebView to that provider.
 */
package com.evrerel.universalapp.index.bridge2;

import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.HandlerRegistry;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.index.bridge.processor.WebBridgeListener;
import com.evrerel.universalapp.index.webview2.WebViewProvider;
import com.evrerel.universalapp.index.webview.callnative.CallNativeHandler;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.webview.GetInfomationHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * js bridge 的Handler 列表
 */
public class HandlerListFactory implements HandlerRegistry.HandlerProvider{


    @Override
    public List<BaseJsHandler> provide(JsHostContext host) {
        List<BaseJsHandler> list = new ArrayList<>();
        WebViewProvider webViewProvider = ActionRouter.getInstance().getWebViewProvider();
        // Each info handler gets a separate listener instance from the provider; the two handlers
        // do not share one.
        WebBridgeListener listener = webViewProvider.createWebViewClient(host.getActivity());
        list.add(new GetInfomationHandler(host,listener));

        WebBridgeListener listener2 = webViewProvider.createWebViewClient(host.getActivity());
        list.add(new GetInfoHandler(host,listener2));

        if (ActionRouter.getInstance() != null && ActionRouter.getInstance().getWebViewProvider() != null){
            // The call-native handler is added whenever the provider exists, but the WebView is
            // registered with the provider only when the host actually has one.
            list.add(new CallNativeHandler(host));
            if (host.getWebView() != null) {
                ActionRouter.getInstance().getWebViewProvider().addWebView(host.getWebView());
            }
        }

        return list;
    }
}
