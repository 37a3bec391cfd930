/*
 * Routes a url either to a native screen through Router or to a new IndexWebViewActivity, passing
 * the title and extra parameters as intent extras. Constructing a router registers a
 * HandlerListFactory with the shared HandlerRegistry, so the handlers that factory provides join
 * the collected bridge handlers. The two shorter openUrl overloads pass null for the missing title
 * and params and end in the four-argument version, which does all the work.
 */
package com.evrerel.universalapp.index;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrerel.universalapp.base.router.Router;

import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.index.bridge2.HandlerListFactory;
import com.evrerel.universalapp.index.jsbridge.core.HandlerRegistry;
import com.evrerel.universalapp.index.webview2.NativeUrlParser;
import com.evrerel.universalapp.index.webview2.WebViewProvider;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * url 定向跳转 router impl
 *
 */

public class UrlRouter extends ActionRouter {
    public WebViewProvider webView;

    public UrlRouter(WebViewProvider webView) {
        this.webView = webView;

        // Each construction registers a new factory instance. The registry stores them in a
        // HashSet, so whether repeats collapse depends on how the factory defines equality.
        HandlerRegistry.getInstance().register(new HandlerListFactory());
    }

    @Override
    public WebViewProvider getWebView() {
        return webView;
    }

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public void openUrl(Context context, String url) {
        openUrl(context, url, null, null);
    }

    @Override
    public void openUrl(Context context, String url, String title) {
        openUrl(context, url, title, null);
    }

    /**
     * 跳转到webview 界面
     * @param context
     * @param nextUrl 下一个页面的地址
     * @param title webview的标题
     * @param params 其它参数
     */
    public void openUrl(Context context, String nextUrl, String title, HashMap<String, Object> params) {
        // A null context or an empty url makes the call do nothing, without any error.
        if(context == null || TextUtils.isEmpty(nextUrl)) return;

        // A url that parses to a native target goes to the Router instead, and no web
        // view is opened.
        String targetUrl = NativeUrlParser.parseTargetUrl(nextUrl);
        if (!TextUtils.isEmpty(targetUrl)) {
            Router.getInstance().builderForUri(targetUrl).navigate(context);
            return;
        }
        Intent intent = new Intent(context, IndexWebViewActivity.class);
        intent.putExtra("url", nextUrl);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        // Only String, Integer and Boolean values are copied into the intent, and a value of any
        // other type, null included, is dropped. A params key of "url" or "title" overwrites the
        // extra set above, because putExtra replaces an existing key.
        if (params != null && params.size() > 0) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                Object vObj = entry.getValue();
                if (vObj instanceof String) {
                    intent.putExtra(entry.getKey(), (String) vObj);
                } else if (vObj instanceof Integer) {
                    intent.putExtra(entry.getKey(), ((Integer) vObj).intValue());
                } else if (vObj instanceof Boolean) {
                    intent.putExtra(entry.getKey(), ((Boolean) vObj).booleanValue());
                }

            }
        }

        // NEW_TASK lets the call start an activity even when the context passed in is not itself
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
