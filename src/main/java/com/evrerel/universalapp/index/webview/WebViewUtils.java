/*
 * Static WebView helpers: captureBitmap draws the view into a bitmap sized from its content
 * height, and configureWebView applies a fixed set of settings. It also extends the user agent
 * through appendUserAgent and removes three named JavaScript interfaces through
 * removeJavascriptInterfaces.
 */
package com.evrerel.universalapp.index.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evrerel.universalapp.base.http2.HttpConfig2;

import java.lang.reflect.Method;

public class WebViewUtils {

    public static Bitmap captureBitmap(WebView webView, double captureSize) {
        float mScale = webView.getScale();
        // Content height is multiplied by the current zoom scale and by captureSize; e.g. 1000 ×
        // 2.0 × 0.5 gives 1000 pixels, and the cast truncates any fraction toward zero.
        int webViewHeight = (int) (webView.getContentHeight() * mScale * captureSize);

        // A zero width or height, e.g. before layout, makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bmp = Bitmap
                .createBitmap(webView.getWidth(), webViewHeight,
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        webView.draw(canvas);
        return bmp;
    }

    public static void appendUserAgent(WebSettings webSettings) {
        String userAgent = webSettings.getUserAgentString();
        // A fixed token is appended after a semicolon, or used alone when the settings return no
        // user agent; the test environment adds a second marker.
        if (userAgent != null) {
            userAgent = userAgent + ";hejiaqinzt";
        } else {
            userAgent = "hejiaqinzt";
        }
        if (HttpConfig2.envName.equals("test")) {
            userAgent = userAgent + ";EnvTest";
        }
        webSettings.setUserAgentString(userAgent);
    }

    public static void configureWebView(WebView webView) {
        appendUserAgent(webView.getSettings());
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes every load go to the network rather than the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        removeJavascriptInterfaces(webView);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }



    public static void removeJavascriptInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                Method method = webView.getClass().getMethod(
                        "removeJavascriptInterface", String.class);
                method.invoke(webView, "searchBoxJavaBridge_");
                method.invoke(webView, "accessibility");
                method.invoke(webView, "accessibilityTraversal");
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }
}
