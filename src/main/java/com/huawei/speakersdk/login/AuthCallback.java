package com.huawei.speakersdk.login;

public class AuthCallback {
    public void onAuthFailure(String arg0) {}
    public void onAuthSuccess(boolean arg0) {}
}
