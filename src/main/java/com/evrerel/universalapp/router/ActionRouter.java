package com.evrerel.universalapp.router;

import android.content.Context;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.index.webview2.WebViewProvider;
import com.evrerel.universalapp.util.TraceUtil;

/**
 * Opens urls from native screens (an H5 page, or the native screen a url names). SDKInitializer
 * installs the SDK's router (UrlRouter) with setUrlRouter.
 */
public abstract class ActionRouter {

    public static ActionRouter instance;

    public static void setUrlRouter(ActionRouter router) {
        instance = router;
    }

    public static ActionRouter getInstance() {
        return instance;
    }

    public abstract WebViewProvider getWebView();

    public abstract void onUrlChanged(String url);

    public abstract void openUrl(Context context, String url);

    public abstract void openUrl(Context context, String url, String title);

    public WebViewProvider getWebViewProvider() {
        return getWebView();
    }

    public WebViewProvider getWebViewModule() {
        return getWebView();
    }

    public void open(Context context, String url) {
        openUrl(context, url);
    }

    public void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public void route(Context context, String url) {
        openUrl(context, url);
    }

    public void handleUrl(Context context, String url) {
        openUrl(context, url);
    }

    public void reportEvent(String eventId) {
        TraceUtil.trace(CommonResource.getInstance().getContext(), eventId);
    }
}
