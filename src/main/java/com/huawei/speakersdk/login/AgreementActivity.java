/*
 * Shows one of three bundled HTML documents, chosen by the html_key intent extra, in a WebView
 * with a back arrow that closes the screen. initWebView enables JavaScript and exposes a JsBridge
 * as ajaxAction, whose methods let the page open one of three remote pages. Those bridge calls
 * arrive off the UI thread, so each passes through a static forwarder and a show method into
 * loadUrlOnUiThread, which removes the bridge and then loads the remote address in the same
 * WebView.
 */
package com.huawei.speakersdk.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.speakersdk.R;
import com.huawei.speakersdk.SdkLogger;

/**
 * Agreement拉起页面
 */
public class AgreementActivity extends Activity {

    private WebView webView;

    private TextView titleText;

    private ImageView titleBack;

    private WebSettings webSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_agreement);
        // Must follow setContentView, since it looks the WebView up in the inflated layout, and
        // must precede the branches below, which use webView.
        initWebView();
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        Intent intent = getIntent();
        // Stays empty with no intent but becomes null when the intent lacks the extra; the
        // constant-first equals calls below handle both and fall through to the error branch.
        String htmlType = "";
        if (intent != null) {
            htmlType = intent.getStringExtra("html_key");
        }

        SdkLogger.info("AgreementActivity", "Html type : " + htmlType);
        if ("plan".equals(htmlType)) {
            SdkLogger.debug("AgreementActivity", "进入用户体验计划界面");
            titleText.setText(R.string.huawei_user_plan);
            webView.loadUrl("file:///android_asset/user-improvement-plan.html");
        } else if ("protocol".equals(htmlType)) {
            SdkLogger.debug("AgreementActivity", "进入AI音箱用户协议界面");
            titleText.setText(R.string.huawei_user_protocol);
            webView.loadUrl("file:///android_asset/user-agreement.html");
        } else if ("privacy".equals(htmlType)) {
            SdkLogger.debug("AgreementActivity", "进入AI音箱与隐私声明界面");
            titleText.setText(R.string.huawei_ai_policy);
            webView.loadUrl("file:///android_asset/user-privacy.html");
        } else {
            // With an unmatched or missing type nothing is loaded and this code sets no title.
            SdkLogger.error("AgreementActivity", "没有匹配的界面可供显示");
        }
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webSettings = webView.getSettings();
        // JavaScript is needed for the bundled pages to call the ajaxAction bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(false);

        SdkLogger.info("AgreementActivity", "url addJavascriptInterface");

        // Registered before any page loads so the bundled pages can reach it; loadUrlOnUiThread
        // removes it before a remote page is loaded.
        webView.addJavascriptInterface(new JsBridge(), "ajaxAction");
    }

    /**
     * Methods marked JavascriptInterface are callable from page script and run on a WebView
     * background thread, not the UI thread, so each one hands off to code that posts to the UI
     * thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void startContactPage() {
            onContactClick(AgreementActivity.this);
        }

        @JavascriptInterface
        public void startPrivacyQuestionsPage() {
            onPrivacyQuestionsClick(AgreementActivity.this);
        }

        @JavascriptInterface
        public void startPrivacyUrlPage() {
            onPrivacyUrlClick(AgreementActivity.this);
        }
    }

    /**
     * Each show method only logs and delegates, so all three remote pages go through the same
     * bridge-removing path.
     */
    private void showContactPage() {
        SdkLogger.debug("AgreementActivity", "startContactPage");
        loadUrlOnUiThread("http://www.vendor.example/cn/contact-us");
    }

    private void showPrivacyQuestionsPage() {
        SdkLogger.debug("AgreementActivity", "startPrivacyQuestionsPage");
        loadUrlOnUiThread("https://consumer.vendor.example/cn/legal/privacy-questions/");
    }

    private void showPrivacyUrlPage() {
        SdkLogger.debug("AgreementActivity", "startPrivacyUrlPage");
        loadUrlOnUiThread("http://consumer.vendor.example/minisite/legal/privacy/statement.htm?country=CN&language=zh-CN");
    }


    /**
     * Removes three interfaces by name from the given WebView; removeJavascriptInterface exists
     * only from API 11, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeUnsafeJsInterfaces(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Static forwarders let the bridge reach the activity's private show methods.
     */
    public static void onContactClick(AgreementActivity activity) {
        activity.showContactPage();
    }

    public static void onPrivacyQuestionsClick(AgreementActivity activity) {
        activity.showPrivacyQuestionsPage();
    }

    public static void onPrivacyUrlClick(AgreementActivity activity) {
        activity.showPrivacyUrlPage();
    }

    public static WebView getWebView(AgreementActivity activity) {
        return activity.webView;
    }



    /**
     * Posts to the UI thread because WebView calls belong there while bridge calls arrive on
     * another thread. The bridge is removed before the remote page loads, so that page is not
     * given it; the version check matches the API 11 minimum of removeJavascriptInterface.
     */
    private void loadUrlOnUiThread(final String Url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView view = getWebView(AgreementActivity.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    view.removeJavascriptInterface("ajaxAction");
                }
                view.loadUrl(Url);
            }
        });
    }
}
