/*
 * WebViewClient that keeps every navigation inside the same WebView and stops loading on SSL
 * errors. The page, resource, history and form callbacks call the superclass first, so their
 * effect on the WebView is the default one.
 */
package cmcc.ueprob.test;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebViewClient extends WebViewClient {
    private static final String TAG = "H5WebViewClient";

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true keeps links in this WebView instead of handing
        // them to another app.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        new StringBuilder("doUpdateVisitedHistory,webview:").append(webView.getId()).append(",url:").append(url).append(",isReload:").append(isReload);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        super.onFormResubmission(webView, dontResend, resend);
        new StringBuilder("onFormResubmission,webview:").append(webView.getId());
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        new StringBuilder("onLoadResource,webview:").append(webView.getId()).append(",url:").append(url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        new StringBuilder("onPageFinished,webview:").append(webView.getId()).append(",url:").append(url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        new StringBuilder("onPageStarted,webview:").append(webView.getId()).append(",url:").append(url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        new StringBuilder("onReceivedSslError,webview:").append(webView.getId()).append(",url:").append(webView.getUrl()).append("error:").append(error);
        // Cancelling ends the load for any certificate error, so such pages never display.
        handler.cancel();
    }
}
