/*
 * Acts as a short-lived gate between a route request and its target screen. It takes the route
 * string from the launching intent's data URI, or else from the "path" extra set by
 * RouterDispatcher. When the new-user flag is set, it first has the SDK check the session. A valid
 * session, or no check, leads to processNavigation, which logs in if needed, passes the string to
 * RouterDispatcher.handleUrl and finishes. An invalid session parks the string as the pending URL
 * and closes the page; errors end in a toast and finish.
 */
package com.evrerel.universalapp.zhangting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.SdkCallNativeInterface;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

/**
 * 路由将调起本页面然后跳入
 */
public class RouterEntranceActivity extends FragmentActivity {
    private static Logger2 sMyLogger = Logger2.getLogger(RouterEntranceActivity.class.getSimpleName());
    private Handler mHandle = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A deep-link URI takes precedence over the extra; its scheme and host are ignored
            // later, since only the path and query are used.
            String urlString = parseLink();
            if (TextUtils.isEmpty(urlString)) {
                urlString = getIntent().getStringExtra("path");
            }
            sMyLogger.log("urlString--->" + urlString);
            final String url = urlString;
            // The loading layout and spinner appear only if the page is still open after 2000 ms,
            // so a route that finishes sooner never sets a content view.
            mHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (RouterEntranceActivity.this == null || RouterEntranceActivity.this.isFinishing()) {
                        return;
                    }
                    setContentView(R.layout.hejiaqin_activity_router);

                    ImageView gifViewDialogProgress = findViewById(R.id.gif_view_dialog_progress);
                    Animation animation = AnimationUtils.loadAnimation(RouterEntranceActivity.this, R.anim.hejiaqin_common_spin_nostop);
                    gifViewDialogProgress.startAnimation(animation);
                }
            }, 2000);
            if (BaseConfig.newUser) {
                SdkCallNativeInterface.getInstance().checkSession(new SdkCallNativeInterface.CmccPublicSdkCallBack() {
                    @Override
                    public void responseCallBack(String s) {
                        sMyLogger.d("checkSession--->" + s);
                        boolean checkAvalible = parseCheckSession(s);
                        sMyLogger.d("checkSession--->" + checkAvalible);
                        if (checkAvalible) {
                            processNavigation(url);
                        } else {
                            // Saved for RouterDispatcher.launchPendingUrl to replay; the
                            // sessionInvalid callback only logs its reply.
                            RouterDispatcher.getInstance().setPendingUrl(url);
                            SdkCallNativeInterface.getInstance().sessionInvalid(new SdkCallNativeInterface.CmccPublicSdkCallBack() {
                                @Override
                                public void responseCallBack(String s) {
                                    sMyLogger.d("sessionInvalid--->" + s);
                                }
                            });
                            sMyLogger.d("checkSession  false  close--->");
                            if (RouterEntranceActivity.this != null && !RouterEntranceActivity.this.isFinishing()) {
                                finish();
                            }
                        }
                    }
                });
            } else {
                processNavigation(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here is reported with the fixed code -1001 and closes the page.
            processAfterError("-1001");
        }
    }

    /**
     * True only when the reply parses as a JSON object whose status field reads "0"; empty,
     * unparsable or other replies count as an invalid session.
     */
    private boolean parseCheckSession(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            if (jsonObject != null && "0".equals(jsonObject.getString("status"))) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void processNavigation(String url) {
        if (RouterEntranceActivity.this == null || RouterEntranceActivity.this.isFinishing()) {
            return;
        }
        // Logged-in users are routed at once with this activity as the context; otherwise
        // RouterManager logs in first, and routing happens in its success callback.
        if (UserInfo2.getInstance().isLoggedIn()) {
            RouterDispatcher.getInstance().handleUrl(RouterEntranceActivity.this, url);
            RouterEntranceActivity.this.finish();
        } else {
            RouterManager.getInstance().login(getApplicationContext(), new LoginCallback() {
                @Override
                public void onFailed(String errMsg, String errocode) {
                    // The error message, not the error code, is appended to the toast text.
                    processAfterError(errMsg);
                }

                @Override
                public void onSuccess() {
                    final Activity activity = RouterEntranceActivity.this;
                    // Checked again because login can complete after this page has begun
                    // finishing.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    RouterDispatcher.getInstance().handleUrl(activity, url);
                    RouterEntranceActivity.this.finish();
                }
            });
        }
    }

    private void processAfterError(String errocode) {
        if (RouterEntranceActivity.this == null || RouterEntranceActivity.this.isFinishing()) {
            return;
        }
        String errorMsg = RouterEntranceActivity.this.getString(R.string.hejiaqin_unknow_error);
        // The code follows the localized unknown-error text with no separator; a null code leaves
        // only that text.
        if (errocode != null) {
            errorMsg += errocode;
        }
        sMyLogger.d("processAfterError--->" + errocode);
        ToastUtil2.showToast(errorMsg);
        RouterEntranceActivity.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandle != null) {
            // Drops the delayed loading-view runnable so it cannot call setContentView after
            // destruction.
            mHandle.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        // A new intent is not routed; getIntent still returns the one that started the activity.
        super.onNewIntent(intent);
    }

    public String parseLink() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                return uri.toString();
            }
        }
        // An empty result tells onCreate to fall back to the "path" extra.
        return "";
    }

}
