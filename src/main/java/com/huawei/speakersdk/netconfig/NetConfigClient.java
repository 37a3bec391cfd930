package com.huawei.speakersdk.netconfig;

import com.huawei.speakersdk.login.LoginParams;
import com.huawei.speakersdk.netconfig.modle.BtDataCallback;
import com.huawei.speakersdk.netconfig.stub.BluetoothSpeaker;

import java.io.IOException;

/**
 * The Bluetooth link to the speaker being bound, which takes the login data. The speaker is a
 * device this build has no radio for: the link reaches the speaker stand-in (BluetoothSpeaker)
 * with the MAC that startLogin keeps as the id token; with none there, each send fails.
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
        BluetoothSpeaker speaker = BluetoothSpeaker.at(params.getIdToken());
        try {
            if (speaker == null) {
                throw new IOException("no speaker connected");
            }
            String answer = speaker.signIn(params);
            if (callback != null) {
                callback.onSuccess(answer);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailed(e);
            }
        }
    }

    public void release() {
        accessToken = null;
    }
}
