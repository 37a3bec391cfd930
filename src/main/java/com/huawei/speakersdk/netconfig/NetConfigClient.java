package com.huawei.speakersdk.netconfig;

import com.huawei.speakersdk.login.LoginParams;
import com.huawei.speakersdk.netconfig.modle.BtDataCallback;

import java.io.IOException;

/**
 * The Bluetooth link to the speaker being bound, which takes the login data. The speaker is a
 * device this build has no radio for (plain stand-in): no speaker is ever connected, so each send
 * fails.
 */
public class NetConfigClient {
    private static NetConfigClient instance;

    private String accessToken;

    public static synchronized NetConfigClient getInstance() {
        if (instance == null) {
            instance = new NetConfigClient();
        }
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void sendLoginData(LoginParams params, BtDataCallback callback) {
        if (callback != null) {
            callback.onFailed(new IOException("no speaker connected"));
        }
    }

    public void release() {
        accessToken = null;
    }
}
