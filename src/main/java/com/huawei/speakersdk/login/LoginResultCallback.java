package com.huawei.speakersdk.login;

public interface LoginResultCallback {
    default void onLoginResult(android.app.Activity activity, int result) {}
}
