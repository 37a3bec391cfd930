/*
 * Activity that loads the bundled a.html page in a WebView, using JsWebViewClient, the default
 * chrome client, and a TraceLocalObjectForJS bridge that page scripts reach as localObj. onCreate
 * sets the layout and assigns webView before calling initJsWebView. That order matters because
 * setWebClients and the bridge setup both skip a null webView.
 */
package cmcc.ueprob.test;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;

import com.cmcc.tracesdk.h5.TraceLocalObjectForJS;

public class JsWebViewActivity extends BaseWebViewActivity {
    public final String tag = "JsWebViewActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_web_view);
        this.webView = (WebView) findViewById(R.id.web_view);
        initJsWebView();
    }

    public void initJsWebView() {
        setWebClients(new JsWebViewClient(), new DefaultWebChromeClient());
        if (this.webView != null) {
            this.webView.addJavascriptInterface(new TraceLocalObjectForJS(this), "localObj");
            this.webView.loadUrl("file:///android_asset/a.html");
        }
    }
}
