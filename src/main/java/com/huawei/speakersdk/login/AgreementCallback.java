package com.huawei.speakersdk.login;

public class AgreementCallback {
    public void onResult(int arg0) {}
}
