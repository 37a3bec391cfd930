package com.evrerel.universalapp.index.webview.jsinterface;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evrerel.universalapp.base.router.Router;

/**
 * "goActivity" of the H5 pages: opens the screen a url names (a deep link or a web page) through
 * the SDK's router.
 */
public class GoActivityInterface {

    private final Context context;

    public GoActivityInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void goActivity(String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Router.getInstance().builderForUri(url).navigate(context);
    }
}
