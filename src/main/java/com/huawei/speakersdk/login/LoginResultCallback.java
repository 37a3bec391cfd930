package com.huawei.speakersdk.login;

public interface LoginResultCallback {
    void onLoginResult(android.app.Activity activity, int result);
}
