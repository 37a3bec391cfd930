package com.huawei.speakersdk.login;

import android.app.Activity;

/**
 * The result of a token refresh: 0 = success, 1 = failure.
 */
public interface LoginResultCallback {
    void onLoginResult(Activity activity, int result);
}
