// Stand-in for a Huawei speaker on the phone's Bluetooth link (a device): the speaker SDK's link hands it the login data, with which it signs in to the user's account.
package com.huawei.speakersdk.netconfig.stub;

import android.text.TextUtils;

import com.huawei.speakersdk.login.LoginParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** The speakers in pairing mode within the phone's reach (pair, by MAC); the SDK's link reaches only these. */
public final class BluetoothSpeaker {
    private static final Map<String, BluetoothSpeaker> ON_LINK = new ConcurrentHashMap<>();

    private final String mac;
    private volatile String userId;
    private volatile String accessToken;

    private BluetoothSpeaker(String mac) {
        this.mac = mac;
    }

    /** A speaker with this MAC is switched to pairing mode next to the phone. */
    public static BluetoothSpeaker pair(String mac) {
        BluetoothSpeaker speaker = new BluetoothSpeaker(mac);
        ON_LINK.put(mac, speaker);
        return speaker;
    }

    /** The speaker with this MAC on the link, or null. */
    public static BluetoothSpeaker at(String mac) {
        return mac == null ? null : ON_LINK.get(mac);
    }

    /**
     * The speaker takes the login data: it signs in with the account's uid and access token and answers its
     * state; login data without them is refused.
     */
    public String signIn(LoginParams login) throws IOException {
        if (TextUtils.isEmpty(login.getUserId()) || TextUtils.isEmpty(login.getAccessToken())) {
            throw new IOException("the speaker refused the login data");
        }
        userId = login.getUserId();
        accessToken = login.getAccessToken();
        try {
            return new JSONObject().put("mac", mac).put("uid", userId).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The uid of the account the speaker signed in to; null before. */
    public String userId() {
        return userId;
    }

    /** The access token the speaker signed in with; null before. */
    public String accessToken() {
        return accessToken;
    }
}
