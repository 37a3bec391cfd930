/*
 * Turns http and https routes into an in-app web page. It points the builder at
 * IndexWebViewActivity and stores the full URL as the "url" extra. Routes with other schemes, or
 * no URI, pass on unchanged.
 */
package com.evrerel.universalapp.base.router;

import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.util.ShareUtil;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

/**
 * H5链接跳转IndexWebViewActivity
 */
public class WebUrlInterceptor implements Interceptor2 {
    @Override
    public void intercept(RouterBuilder builder, InterceptCallback callback) {
        try {
            Uri uri = builder.getUri();
            if (null != uri) {
                String scheme = uri.getScheme();
                String url = uri.toString();
                if (TextUtils.isEmpty(scheme)) {//注意：没有scheme的情况
                    // A scheme-less URI is run through ShareUtil.fixUrl and re-parsed. If that
                    // gives http or https, the fixed URL is the one stored.
                    url = ShareUtil.fixUrl(url);
                    scheme = Uri.parse(url).getScheme();
                }
                // Compares the scheme after lower-casing, so "HTTPS" matches as well.
                if (null != scheme && ("http".equals(scheme.toLowerCase()) || "https".equals(scheme.toLowerCase()))) {
                    builder.setTargetClass(IndexWebViewActivity.class);
                    builder.putString("url", url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after any caught exception too, so this interceptor never stops a route or leaves
        // the chain waiting.
        callback.onContinue(builder);
    }
}
