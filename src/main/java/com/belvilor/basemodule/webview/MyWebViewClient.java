/*
 * Decides how the WebView handles navigations and errors. Telephone, mail, map and SMS links are
 * handed to another app through the top activity. Every other link is reloaded in the same WebView
 * after notifying the callback. Main-document failures are reported as load errors, and any SSL
 * certificate error cancels the load.
 */
package com.belvilor.basemodule.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvilor.basemodule.manager.ActivityManager;

/**
 * WebViewClient代理
 */
public class MyWebViewClient extends WebViewClient {

    /**
     * Optional, so each use checks for null first.
     */
    private OnWebViewClientCallBack onWebViewClientCallBack;

    public MyWebViewClient(OnWebViewClientCallBack onWebViewClientCallBack) {
        this.onWebViewClientCallBack = onWebViewClientCallBack;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This fires for any failed request in the page, not only the main document; only a main
        // document failure is reported as a load error.
        super.onReceivedError(view, request, error);

        if (null != onWebViewClientCallBack && request.isForMainFrame()) {
            onWebViewClientCallBack.onLoadError();
        }
    }

    /**
     * 重写以直接加载
     *
     * @param view    webview
     * @param request 链接
     * @return true
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        /*
         * 超链接被点击跳转都会在这里拦截
         */
        String loadUrl = request.getUrl().toString();
        //WAP协议
        if (loadUrl.startsWith("wtai://wp/mc;")) {
            //唤起拨号页面
            Activity activity = ActivityManager.getInstance().getTopActivity();
            // The client has no context of its own, so the current top activity launches the
            // intent. If there is none, the link is dropped.
            if (activity != null) {
                Uri telUri = Uri.parse("tel:" + loadUrl.substring("wtai://wp/mc;".length()));
                Intent intent = new Intent(Intent.ACTION_VIEW, telUri);
                // If no installed app can handle the intent, the exception is swallowed and
                // nothing happens.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        } else if (loadUrl.startsWith("mailto:") || loadUrl.startsWith("geo:0,0?q=")
                || loadUrl.startsWith("tel:")
                || loadUrl.startsWith("sms:")) {
            Activity activity = ActivityManager.getInstance().getTopActivity();
            if (activity != null) {
                Uri uri = Uri.parse(loadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        } else {
            // The callback runs before loading, which lets WebControl make the WebView visible
            // again after an earlier error.
            if (null != onWebViewClientCallBack) {
                onWebViewClientCallBack.onUrlLoading();
            }
            view.loadUrl(loadUrl);
        }

        // Returns true on every path, so WebView never performs the navigation itself and
        // special-scheme links are never loaded as pages.
        return true;

    }

    /**
     * No callback is raised here, so the error view is not shown for a cancelled certificate.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        //https 证书错误时取消加载，不信任无效证书
        handler.cancel();
    }


    public interface OnWebViewClientCallBack {

        /**
         * 链接加载
         */
        void onUrlLoading();

        /**
         * 加载错误
         */
        void onLoadError();
    }
}
