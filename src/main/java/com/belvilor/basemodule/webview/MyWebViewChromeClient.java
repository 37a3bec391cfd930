package com.belvilor.basemodule.webview;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Relays WebView progress and title events to a single OnWebChromeCallBack, doing nothing when
 * none was supplied. The superclass handlers still run first.
 */
public class MyWebViewChromeClient extends WebChromeClient {
    private OnWebChromeCallBack onWebChromeCallBack;

    public MyWebViewChromeClient(OnWebChromeCallBack onWebChromeCallBack) {
        this.onWebChromeCallBack = onWebChromeCallBack;
    }

    /**
     * 通过包含已加载页面进度 (newProgress) 值的 int，指示页面加载的当前进度
     *
     * @param view        webview
     * @param newProgress 进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // The callback is optional, so each event checks for it before forwarding.
        if (null != onWebChromeCallBack) {
            onWebChromeCallBack.onProgressChanged2(newProgress);
        }
    }

    /**
     * 拿到网页Title
     *
     * @param view  webView
     * @param title 标题
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null or empty titles are dropped, so listeners only ever receive a real title.
        if (!TextUtils.isEmpty(title)) {

            if (null != onWebChromeCallBack) {
                onWebChromeCallBack.onTitleChanged(title);
            }
        }
    }

    /**
     * onProgressChanged2 receives the raw 0–100 progress value that WebView reports.
     */
    public interface OnWebChromeCallBack {
        /**
         * 标题变化
         *
         * @param title 标题
         */
        void onTitleChanged(String title);

        /**
         * 进度变化
         *
         * @param newProgress 进度
         */
        void onProgressChanged2(int newProgress);

    }

}
