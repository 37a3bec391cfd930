/*
 * Wires a WebView, an empty-state text and a progress bar found under one root view. It also
 * installs the settings, clients, download listener and JS bridge, and routes their events to one
 * OnWebControlCallBack. The clients' events switch between the page and the error text and drive
 * the progress bar. After destroy() the WebView reference is null, so load, show and goBack calls
 * become no-ops.
 */
package com.belvilor.basemodule.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvilor.basemodule.R;

/**
 * webview
 */
public class WebControl {

    public WebView webView;
    public TextView emptyText;
    public ProgressBar progressBar;
    public OnWebControlCallBack listener;

    /**
     * rootView must contain web_view, empty_text and progress_bar. A missing web_view makes every
     * setup step below skip itself.
     */
    public WebControl(View rootView, OnWebControlCallBack listener) {
        this.listener = listener;
        webView = rootView.findViewById(R.id.web_view);
        emptyText = rootView.findViewById(R.id.empty_text);
        progressBar = rootView.findViewById(R.id.progress_bar);

        // 适配
        configureSettings(webView);
        setWebViewClient(webView);
        setChromeClient(webView);
        setDownloadListener(webView);
        addJsInterface(webView);
    }

    public interface OnWebControlCallBack {
        void onTitleChanged(String title);

        void onClose();
    }

    /**
     * Static accessors for the progress bar and listener of a given control.
     */
    public static ProgressBar getProgressBar(WebControl control) {
        return control.progressBar;
    }

    public static OnWebControlCallBack getListener(WebControl control) {
        return control.listener;
    }

    /**
     * Registers the bridge under the name JsToAndroid, so a page calls JsToAndroid.closeWebView()
     * to reach listener.onClose().
     */
    public final void addJsInterface(WebView webView) {
        if (null != webView) {
            JSInterface.OnJsInterfaceCallBack onJsInterfaceCallBack = new JSInterface.OnJsInterfaceCallBack() {
                @Override
                public void onClose() {
                    if (null != listener) {
                        listener.onClose();
                    }
                }
            };
            JSInterface jsInterface = new JSInterface(onJsInterfaceCallBack, webView);
            webView.addJavascriptInterface(jsInterface, "JsToAndroid");
        }
    }

    public final void setChromeClient(WebView webView) {
        if (null != webView) {
            MyWebViewChromeClient.OnWebChromeCallBack onWebChromeCallBack = new MyWebViewChromeClient.OnWebChromeCallBack() {
                @Override
                public void onTitleChanged(String title) {
                    if (null != listener) {
                        listener.onTitleChanged(title);
                    }
                }

                @Override
                public void onProgressChanged2(int newProgress) {
                    // Reaching the bar's maximum hides it. With the default max of 100, progress
                    // 100 hides the bar and 40 shows it at 40.
                    if (newProgress == progressBar.getMax()) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            };
            MyWebViewChromeClient myWebViewChromeClient = new MyWebViewChromeClient(onWebChromeCallBack);

            webView.setWebChromeClient(myWebViewChromeClient);
        }
    }

    public final void setDownloadListener(WebView webView) {
        if (null != webView) {
            MyWebViewDownListener downListener = new MyWebViewDownListener();
            webView.setDownloadListener(downListener);
        }
    }

    public final void setWebViewClient(WebView webView) {
        if (null != webView) {
            MyWebViewClient.OnWebViewClientCallBack onWebViewClientCallBack = new MyWebViewClient.OnWebViewClientCallBack() {
                @Override
                public void onUrlLoading() {
                    // Any link followed inside the page brings the WebView back into view,
                    // replacing an earlier error state.
                    showWebView();
                }

                @Override
                public void onLoadError() {
                    showError();
                }
            };
            MyWebViewClient myWebViewClient = new MyWebViewClient(onWebViewClientCallBack);
            webView.setWebViewClient(myWebViewClient);
        }
    }

    /**
     * Swaps the WebView for the empty text. It only checks the WebView, so emptyText is expected
     * to exist whenever web_view does.
     */
    public void showError() {
        if (null != webView) {
            webView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void showWebView() {
        if (null != webView) {
            emptyText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    public final void configureSettings(WebView webView) {
        if (null != webView) {
            WebSettings mWebSettings = webView.getSettings();
            // if set to true(default is false) the zoom control will be valid
            mWebSettings.setSupportZoom(true);
            mWebSettings.setBuiltInZoomControls(true);
            // enable javascript
            mWebSettings.setJavaScriptEnabled(true);
            // Wide viewport together with overview mode lets pages lay out at their own width and
            // start zoomed out to fit the screen.
            mWebSettings.setUseWideViewPort(true);
            // use mix mode
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            mWebSettings.setLoadWithOverviewMode(true);
        }
    }

    /**
     * Empty content is ignored. No base URL is given, so relative links in the HTML have no page
     * address to resolve against.
     */
    public void loadHtml(String content) {
        if (!TextUtils.isEmpty(content) && null != webView) {
            webView.loadDataWithBaseURL(null,
                    content, "text/html", "utf-8", null);
        }
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && null != webView) {
            webView.loadUrl(url);
        }
    }

    /**
     * Stops loading and disables JavaScript before teardown, then destroys the WebView last. The
     * reference is cleared so that later calls do nothing.
     */
    public void destroy() {
        if (null != webView) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Returns true only when a history step was taken, so the caller knows whether to let the back
     * key act normally.
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
