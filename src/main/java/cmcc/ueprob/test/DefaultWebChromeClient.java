/*
 * WebChromeClient that keeps the WebView's default handling for every callback and adds one
 * behavior: driving an optional ProgressBar from page-load progress. The bar is fixed at
 * construction. With the no-argument constructor or a null bar, progress updates reach only the
 * superclass. All the other overrides call super and return its result, so dialogs, windows,
 * console output, custom views and geolocation prompts behave as in a plain WebChromeClient.
 */
package cmcc.ueprob.test;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class DefaultWebChromeClient extends WebChromeClient {
    private ProgressBar mProgressBar;

    public DefaultWebChromeClient() {
        this.mProgressBar = null;
    }

    /**
     * Passing null gives the same result as the no-argument constructor.
     */
    public DefaultWebChromeClient(ProgressBar progressBar) {
        this.mProgressBar = null;
        if (progressBar != null) {
            this.mProgressBar = progressBar;
        }
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        super.getVisitedHistory(callback);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onRequestFocus(WebView webView) {
        super.onRequestFocus(webView);
    }

    @Override
    public void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
    }

    /**
     * Returning the superclass result, false by default, means no new window is opened.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    /**
     * The superclass returns false, so the WebView handles the console message itself.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(webView, url, precomposed);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    /**
     * The JS dialog callbacks return the superclass value, false, so the WebView shows its own
     * default dialogs.
     */
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsBeforeUnload(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsConfirm(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * Worked case: progress 40 makes a hidden bar visible and sets it to 40, and progress 100
     * hides it with GONE so it takes no layout space. The bar appears again only when a later
     * update below 100 arrives.
     */
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (this.mProgressBar != null) {
            // At 100 the bar is hidden.
            if (newProgress == 100) {
                this.mProgressBar.setVisibility(View.GONE);
            } else {
                if (this.mProgressBar.getVisibility() != View.VISIBLE) {
                    this.mProgressBar.setVisibility(View.VISIBLE);
                }
                this.mProgressBar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(webView, newProgress);
    }
}
