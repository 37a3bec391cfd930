/*
 * Base for activities that host one WebView. A subclass assigns webView, then calls initWebView or
 * setWebClients to attach the clients and apply WebViewSettings. The activity forwards pause and
 * resume to the WebView, routes the back key into web history, and destroys the WebView on exit.
 * Every method checks webView for null, so all of them do nothing until a subclass sets it.
 */
package cmcc.ueprob.test;

import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebViewActivity extends BaseActivity {
    public String activityName = "BaseWebViewActivity";
    public WebView webView;

    /**
     * Must run after webView is assigned, or nothing is attached.
     */
    public void initWebView() {
        if (this.webView != null) {
            setWebClients(new DefaultWebViewClient(), new DefaultWebChromeClient());
        }
    }

    /**
     * A null client leaves that slot unchanged, and the settings are applied even when both
     * clients are null.
     */
    public void setWebClients(WebViewClient webViewClient, WebChromeClient webChromeClient) {
        WebView webView = this.webView;
        if (webView != null) {
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                this.webView.setWebChromeClient(webChromeClient);
            }
            WebViewSettings.configure(this.webView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebView webView = this.webView;
        if (webView != null) {
            webView.destroy();
            // Clearing the field makes the later null checks skip the destroyed view.
            this.webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves back in web history when possible; otherwise default back handling
        // runs.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        new StringBuilder("webview:").append(this.webView.getTitle()).append(" cannot back");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
    }
}
