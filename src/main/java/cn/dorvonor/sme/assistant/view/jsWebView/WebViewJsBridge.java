package cn.dorvonor.sme.assistant.view.jsWebView;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

/**
 * The two directions between native code and an H5 page in one WebView: objects the page calls
 * (addJsBridgeApiObject) and page handlers that native code calls (callHandler, which runs
 * window.&lt;handler&gt;(data) in the page).
 */
public class WebViewJsBridge {
    private final WebView webView;

    private WebViewJsBridge(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static WebViewJsBridge newInstance(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        return new WebViewJsBridge(webView);
    }

    /** Makes object reachable from the page as window.&lt;name&gt;; a JsBridgeApi also learns how to answer. */
    @SuppressLint("JavascriptInterface")
    public void addJsBridgeApiObject(Object object, String name) {
        if (object instanceof JsBridgeApi) {
            ((JsBridgeApi) object).attach(this);
        }
        webView.addJavascriptInterface(object, name);
    }

    /** Calls the page's handler with data (a string is passed quoted, a number as it is). */
    public void callHandler(String handlerName, Object data) {
        String arg = data instanceof Number ? data.toString() : JSON.toJSONString(data == null ? "" : String.valueOf(data));
        String script = "javascript:window." + handlerName + "&&window." + handlerName + "(" + arg + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    /** An object the page calls that answers through the bridge it was added with. */
    public interface JsBridgeApi {
        void attach(WebViewJsBridge bridge);
    }
}
