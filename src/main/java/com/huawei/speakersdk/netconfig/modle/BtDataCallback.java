package com.huawei.speakersdk.netconfig.modle;

/**
 * The speaker's answer to the login data sent to it.
 */
public interface BtDataCallback {
    void onFailed(Throwable e);

    void onSuccess(String s);
}
