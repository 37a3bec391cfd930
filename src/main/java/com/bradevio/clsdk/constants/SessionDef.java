package com.bradevio.clsdk.constants;

public class SessionDef {
    public static String formatNewP2PUrl(String arg0) { return null; }
    public static String formatNewP2PUrlV4(String arg0) { return null; }
    public static String formatPlayLiveUrl(String arg0) { return null; }
    public static String formatPlayLiveUrlV4(String arg0) { return null; }
    public static String getSelfSrcId(android.content.Context arg0) { return null; }

    public interface IGetLogonServerInfo {
        int getP2PChannel();
        String getRelayIpPort(String srcId, String deviceId, int streamType, String shareId, String token);
    }
}
