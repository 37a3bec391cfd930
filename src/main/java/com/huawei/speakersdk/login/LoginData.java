/*
 * Forwards login parameters to NetConfigClient and relays the success text or failure message to
 * an optional LoginCallback2. It also passes a non-empty access token on to NetConfigClient.
 */
package com.huawei.speakersdk.login;

import android.text.TextUtils;

import com.huawei.speakersdk.SdkLogger;
import com.huawei.speakersdk.netconfig.NetConfigClient;
import com.huawei.speakersdk.netconfig.modle.BtDataCallback;

/**
 * 登录数据入口
 */
public class LoginData {

    /**
     * 发送登录数据
     *
     * @param params   登录参数
     * @param callback 回调
     */
    public static void requestLoginData(LoginParams params, final LoginCallback2 callback) {
        SdkLogger.debug("LoginData", "getData 11");
        // A null params logs and returns without calling the callback, so the caller gets neither
        // success nor failure.
        if (params == null) {
            SdkLogger.error("LoginData", "LoginData is null");
            return;
        }

        SdkLogger.debug("LoginData", "getData 22");
        // The callback may be null, in which case results are dropped. onFailure receives only the
        // exception's message, which can be null.
        NetConfigClient.getInstance()
                .sendLoginData(params, new BtDataCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 设置访问令牌
     *
     * @param credential 访问令牌
     */
    public static void setAccessToken(final String credential) {
        // A null or empty credential is logged and ignored without calling NetConfigClient.
        if (TextUtils.isEmpty(credential)) {
            SdkLogger.error("LoginData", "accessToken is invalid");
            return;
        }
        NetConfigClient.getInstance()
                .setAccessToken(credential);
    }
}
