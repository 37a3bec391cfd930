/*
 * Shows a login or authorization web page and watches its navigation to end the hosting activity
 * with a result. shouldOverrideUrlLoading picks one of three exclusive paths: a BaiduUtil device
 * URL whose JSON result sets the token, a "loginSuccess" URL when AndlinkSettings.isAvailable, or
 * any URL with a token query. onPageStarted and onResume give the Andlink path two more ways to
 * finish, a "#closewebview" URL or a login result that another component stored in shared
 * preferences. Each path ends through setResult followed by finish, using RESULT_OK or
 * RESULT_FAILED.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.bridge.processor.PlaceholderReplacer;
import com.evrerel.universalapp.smarthome.devices.baidu.BaiduUtil;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkSettings;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.webview.BaseWebViewClient;
import com.github.lzyzsd.js.BridgeWebView;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

public class HardwareInteceptWebviewFragment extends BaseWebViewFragment {

    /**
     * A custom result code kept apart from the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_FAILED = -47;

    /**
     * getWebViewUrlStatePresenter returns this field, so it is assigned in onCreateView before the
     * base class builds the view.
     */
    private WebViewUrlStatePresenter mHardwareWebViewUrlStatePresenter;

    @Override
    public BaseWebViewClient getWebViewUrlStatePresenter() {
        return mHardwareWebViewUrlStatePresenter;
    }

    @Override
    public void initUrlProcesses(List<PlaceholderReplacer> urlProcesses) {

    }

    @Override
    public void updateJsBridge(BridgeWebView bridgeWebView) {

    }

    // ========== baidu ==========
    private BaiduUtil.BaiduInterceptActionListener mBaiduInterceptActionListener;

    /**
     * The whole URL is decoded, and its "result" query value is parsed as JSON. Only status 0
     * counts as success; its "data" string is parsed again for cmcc_enc_token. Success is reported
     * even when that token is empty, in which case the stored token is left as it was. A missing
     * status makes getInteger return null, and unboxing it throws, so the catch reports failure.
     */
    private void baiduIntercept(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // result 参数为 JSON，其 data 字段中带有 cmcc_enc_token
                String tmpUrl = URLDecoder.decode(url, "UTF-8");
                Uri uri = Uri.parse(tmpUrl);
                String resultStr = uri.getQueryParameter("result");
                if (!TextUtils.isEmpty(resultStr)) {
                    // 获取成功
                    JSONObject o = JSON.parseObject(resultStr);
                    int status = o.getInteger("status");
                    if (status == 0) {
                        String data = o.getString("data");
                        JSONObject json = JSON.parseObject(data);
                        String cmccEncToken = json.getString("cmcc_enc_token");
                        if(!TextUtils.isEmpty(cmccEncToken)){
                            BaiduUtil.resetAccessToken(cmccEncToken);
                        }
                        onBaiduSuccess();
                    } else {
                        onBaiduFailed();
                    }
                } else {
                    onBaiduFailed();
                }
            } else {
                onBaiduFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onBaiduFailed();
        }
        // the url carries the access token, so it is not written to the log
        Logger2.getLogger("intercept").log(" data received");
    }

    private void onBaiduSuccess() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * The activity is finished on failure only while BaiduUtil.isInterceptEnabled(); otherwise it
     * stays open even though the URL load was already cancelled.
     */
    private void onBaiduFailed() {
        Activity activity = getActivity();
        if (activity != null) {
            if (BaiduUtil.isInterceptEnabled()) {
                activity.setResult(RESULT_FAILED);
                activity.finish();
            }
        }
    }

    /**
     * Since Jelly Bean, Uri.getQueryParameter decodes '+' as a space, so a raw '+' is escaped
     * first. Example: token=a+b becomes a%2Bb and reads back as "a+b", not "a b". If the URL
     * already contains "%2B" it is treated as escaped and left alone. The activity finishes either
     * way, with RESULT_FAILED when parsing throws.
     */
    private void normalRedirectIntercept(String url) {
        Activity activity = getActivity();
        if (activity != null) {
            try {
                String newUrl = url;
                if (!newUrl.contains("%2B")) {
                    newUrl = newUrl.replace("+", "%2B");
                }
                Uri uri = Uri.parse(newUrl);
                BaiduUtil.resetAccessToken(uri.getQueryParameter("token"));

                activity.setResult(Activity.RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
                activity.setResult(RESULT_FAILED);
            }
            activity.finish();
        }
    }

    /**
     * The URL argument is not read; reaching here always means success.
     */
    private void speakerWithTouchScreenIntercept(String url) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    // ========== base ==========
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mHardwareWebViewUrlStatePresenter = new WebViewUrlStatePresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        CookieManager.getInstance().setAcceptThirdPartyCookies(getWebView(), true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored login result is a JSON string with a millisecond timestamp. It counts only if
        // it is under 10 s old. Example: written 3000 ms ago passes, but 12000 ms ago does not.
        SharedPreferencesHelper.PrefsEditor preferences =
                SharedPreferencesHelper.getPreferences(CommonResource.getInstance().getAppContext(), "outter.reference");
        String loginResult = preferences.getString("login.result", "");
        if (!TextUtils.isEmpty(loginResult)) {
            try {
                JSONObject json = JSON.parseObject(loginResult);
                long timestamp = json.getLong("timestamp");
                json.getString("url");
                // 找到10秒以内，有效
                long timeLong = Calendar.getInstance().getTimeInMillis() - timestamp;
                if (timeLong < 10000 && AndlinkSettings.isAvailable && loginResult.contains("loginSuccess")) {
                    speakerWithTouchScreenIntercept(loginResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so each stored result is used at most once, including stale
                // ones and ones that fail to parse.
                preferences.putString("login.result", "");
            }
        }
    }

    public class WebViewUrlStatePresenter extends BaseWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url) {
            // Checked as each page starts loading, so a "#closewebview" address closes the screen
            // before its content appears.
            if (AndlinkSettings.isAvailable) {
                if (url.contains("#closewebview")) {
                    speakerWithTouchScreenIntercept(url);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A supported BaiduUtil device takes precedence. When its URL does not match, the
            // Andlink and token checks are not tried and the page loads normally.
            if (BaiduUtil.isDeviceSupported()) {
                String interceptUrl = BaiduUtil.getDeviceUrl();
                if (!TextUtils.isEmpty(interceptUrl)) {
                    if (url.contains(interceptUrl)) {
                        baiduIntercept(url);
                        return true;
                    }
                }
            } else if(AndlinkSettings.isAvailable) {
                if (url.contains("loginSuccess")) {
                    speakerWithTouchScreenIntercept(url);
                    return true;
                }
            } else {
                if (BaiduUtil.hasTokenQuery(url)) {
                    normalRedirectIntercept(url);
                    return true;
                }
            }
            // Returning false lets the WebView load the URL itself, while each true branch above
            // cancels the load because that branch handles the URL.
            return false;
        }
    }
}
