package com.bradevio.clsdk.constants;

import android.content.Context;
import android.text.TextUtils;

import com.v2.nhe.common.utils.ClSDKUtils;

/**
 * Session constants of the P2P stack: the player URLs of a stream session handle and this app's
 * own source id.
 */
public class SessionDef {

    private static final String URL_PLAY_LIVE = "tcpbuffer://%s";
    private static final String URL_NEW_P2P = "newp2p://%s";
    private static final String URL_PLAY_LIVE_V4 = "tcpbuffer4://%s";
    private static final String URL_NEW_P2P_V4 = "newp2p4://%s";

    private static volatile String selfSrcId;

    public static String formatNewP2PUrl(String handle) {
        return String.format(URL_NEW_P2P, handle);
    }

    public static String formatNewP2PUrlV4(String handle) {
        return String.format(URL_NEW_P2P_V4, handle);
    }

    public static String formatPlayLiveUrl(String handle) {
        return String.format(URL_PLAY_LIVE, handle);
    }

    public static String formatPlayLiveUrlV4(String handle) {
        return String.format(URL_PLAY_LIVE_V4, handle);
    }

    /**
     * This app's source id ("ANDRC_" and its fake MAC), worked out from the first context given and
     * kept; without any context so far it is null.
     */
    public static String getSelfSrcId(Context context) {
        if (TextUtils.isEmpty(selfSrcId) && context != null) {
            selfSrcId = ClSDKUtils.getTid(context);
        }
        return selfSrcId;
    }

    public interface IGetLogonServerInfo {
        int getP2PChannel();
        String getRelayIpPort(String srcId, String deviceId, int streamType, String shareId, String token);
    }
}
