/*
 * WebViewClient subclass that keeps DefaultWebViewClient's behavior unchanged; its onPageFinished
 * only calls super.
 */
package cmcc.ueprob.test;

import android.webkit.WebView;

public class JsWebViewClient extends DefaultWebViewClient {
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }
}
