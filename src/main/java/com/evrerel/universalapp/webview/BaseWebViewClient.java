package com.evrerel.universalapp.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * What a web page fragment lets its subclass decide about its page: page start and end, urls to
 * handle natively, and requests to answer locally. The defaults let the page load normally.
 */
public abstract class BaseWebViewClient {

    public void onPageStarted(WebView view, String url) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** True when the url was handled here and the page must not load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** A local answer to the request, or null to load it from the network. */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public WebResourceResponse shouldInterceptUrl(WebView view, String url) {
        return null;
    }
}
