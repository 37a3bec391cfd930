/*
 * Shows a web page in a WebView under a toolbar titled by the caller. start passes the URL and
 * title as extras. onCreate configures JavaScript, DOM storage, zoom and layout settings before
 * loading the URL, and keeps every navigation inside the same view.
 */
package cn.dorvonor.sme.assistant.page.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityMerchantAgreementBinding;

public class MerchantAgreementActivity extends BaseActivity {

    /**
     * Extra keys shared by start and onCreate.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    private ActivityMerchantAgreementBinding binding;
    private WebView webview;
    private String mTitle;



    private String mUrl;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, MerchantAgreementActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMerchantAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        mUrl = intent.getStringExtra(KEY_URL);
        mTitle = intent.getStringExtra(KEY_TITLE);
        // The title comes from the extra, and the toolbar is set before the WebView, so it shows
        // even if the setup below throws.
        initToolbar(mTitle);
        // An exception from setup or loading ends the try block; the activity stays open with
        // whatever was configured before the throw.
        try {
            webview = (WebView) findViewById(R.id.baes_web_view);
            WebSettings websetting = webview.getSettings();
            websetting.setJavaScriptEnabled(true);
            websetting.setUseWideViewPort(true);
            websetting.setLoadWithOverviewMode(true);
            websetting.setSupportZoom(true);
            websetting.setBuiltInZoomControls(true);
            // Network images are blocked here and unblocked just before loadUrl, so the final
            // state allows images.
            websetting.setBlockNetworkImage(true);
            websetting.setAllowFileAccess(true);
            websetting.setSaveFormData(true);
            websetting.setTextSize(WebSettings.TextSize.NORMAL);
            websetting.setGeolocationEnabled(true);
            websetting.setDomStorageEnabled(true);
            websetting.setJavaScriptCanOpenWindowsAutomatically(true);
            websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // The second call replaces the first, leaving SINGLE_COLUMN in effect.
            websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load every link itself rather than handing
                    // it to another app.
                    return false;
                }
            });
            webview.setWebChromeClient(new WebChromeClient());
            // HTTP resources load inside HTTPS pages.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webview.getSettings().setBlockNetworkImage(false);
            webview.loadUrl(mUrl);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
