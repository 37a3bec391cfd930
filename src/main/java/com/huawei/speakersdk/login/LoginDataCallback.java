package com.huawei.speakersdk.login;

public interface LoginDataCallback {
    void onFailure(String s);
    void onSuccess(String data);
}
