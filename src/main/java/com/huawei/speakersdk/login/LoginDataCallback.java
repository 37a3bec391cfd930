package com.huawei.speakersdk.login;

public interface LoginDataCallback {
    default void onFailure(String s) {}
    default void onSuccess(String data) {}
}
