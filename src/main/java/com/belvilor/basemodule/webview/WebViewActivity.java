/*
 * A general-purpose web page screen that shows either a URL or an HTML string from its intent,
 * with an optional title. startWeb builds that intent from the top activity. initView finds the
 * title bar and container, and initData creates a WebControl under the container and chooses what
 * to load. The back key steps through web history before leaving, and onDestroy tears down the
 * WebView.
 */
package com.belvilor.basemodule.webview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belvilor.basemodule.R;
import com.belvilor.basemodule.base.BaseActivity;
import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.manager.ActivityManager;
import com.belvilor.basemodule.titlebar.OnTitleBarListener;
import com.belvilor.basemodule.titlebar.TitleBar;

/**
 * 通用webView 认证等相关页面走此处 new Intent().putExtra("content", "string")
 */
public class WebViewActivity extends BaseActivity {
    /**
     * web 内容
     */
    public static final String EXTRA_CONTENT = "content";
    /**
     * web url
     */
    public static final String EXTRA_URL = "url";

    /**
     * 标题
     */
    public static final String EXTRA_TITLE = "title";

    /**
     * Created in initData and used again by onDestroy and onKeyDown, so initData must run before
     * either.
     */
    private WebControl webControl;

    /**
     * Holds the caller's title. It may become null when the intent has none, which
     * TextUtils.isEmpty treats as empty.
     */
    private String title = "";

    private TitleBar titleBar;

    private FrameLayout frameLayout;

    /**
     * Opens the page with no explicit title, so the page's own title will be shown.
     */
    public static void startWeb(String string) {
        startWeb(string, "");
    }

    @Override
    public void initData() {
        // frameLayout must already have been found by initView, because WebControl looks up its
        // views underneath it.
        webControl = new WebControl(frameLayout, new WebControl.OnWebControlCallBack() {
            @Override
            public void onTitleChanged(String title) {
                // The page's title shows unless the caller named one.
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(WebViewActivity.this.title)) {
                    titleBar.setTitle(title);
                }
            }

            @Override
            public void onClose() {
                finish();
            }
        });

        // When both extras are present the URL wins and the content is ignored. When neither is
        // present the error text is shown.
        String url = getIntent().getStringExtra(EXTRA_URL);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);

        title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }

        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(content)) {
            webControl.showError();
        } else {
            webControl.showWebView();
            if (!TextUtils.isEmpty(url)) {
                webControl.loadUrl(url);
            } else if (!TextUtils.isEmpty(content)) {
                webControl.loadHtml(content);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_base;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        frameLayout = findViewById(R.id.fl_content);

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View textView) {

            }

            @Override
            public void onRightClick(View textView) {

            }

            @Override
            public void onLeftClick(View leftView) {
                // Calls onBackPressed directly, so it does not go through the web-history check in
                // onKeyDown.
                onBackPressed();
            }
        });

    }

    /**
     * 跳转web 页面
     *
     * @param string url or content
     * @param title  标题
     */
    public static void startWeb(String string, String title) {
        Intent intent = new Intent();
        // The prefix check is case-sensitive, and string must be non-null. Anything without one of
        // these prefixes, such as plain text, is loaded as HTML content.
        if (string.startsWith("ftp://") || string.startsWith("http://")
                || string.startsWith("https://")) {
            intent.putExtra(WebViewActivity.EXTRA_URL, string);
        } else {
            intent.putExtra(WebViewActivity.EXTRA_CONTENT, string);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        }

        // Both the intent and the launch use the top activity, so one must exist when this is
        // called.
        intent.setClass(com.belvilor.basemodule.manager.ActivityManager.getInstance().getTopActivity(),
                WebViewActivity.class);
        com.belvilor.basemodule.manager.ActivityManager.getInstance().getTopActivity().startActivity(intent);
    }

    @Override
    public boolean needEventsBus() {
        return false;
    }

    @Override
    public BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the WebView after the superclass has run its own teardown.
        webControl.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through web history, and only when there is none does the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webControl.goBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
