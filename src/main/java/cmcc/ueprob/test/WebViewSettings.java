package cmcc.ueprob.test;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings of the test app's web views: the pages run JavaScript and call the trace bridge.
 */
public class WebViewSettings {

    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
