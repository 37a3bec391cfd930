/*
 * Runs a javascript: URL string in a WebView through loadUrl.
 */
package cmcc.ueprob.test;

import android.webkit.WebView;

public class JsExcutor {
    public static void loadScript(WebView webView, String script) {
        webView.loadUrl(script);
    }
}
