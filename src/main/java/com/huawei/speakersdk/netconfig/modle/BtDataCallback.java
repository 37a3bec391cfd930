package com.huawei.speakersdk.netconfig.modle;

public interface BtDataCallback {
    void onFailed(java.lang.Throwable e);
    void onSuccess(String s);
}
