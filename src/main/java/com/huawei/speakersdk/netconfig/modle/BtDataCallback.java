package com.huawei.speakersdk.netconfig.modle;

public interface BtDataCallback {
    default void onFailed(java.lang.Throwable e) {}
    default void onSuccess(String s) {}
}
