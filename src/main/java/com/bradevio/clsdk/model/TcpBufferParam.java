package com.bradevio.clsdk.model;

/**
 * Everything one stream session through the TCP buffer needs: the router's settings, the
 * credentials, the device and its stream, and the relay to reach it through.
 */
public class TcpBufferParam {
    public final RouterParam routerParam;
    public final String account;
    public final String password;
    public final String unifiedId;
    public final String token;
    public final String arcConfigFilePath;
    public final String srcId;
    public final int quality;
    public final String localIp;
    public final String streamPort;
    public final int deviceThumbprint;
    public final String args;
    public final boolean playBack;
    public final String privateUrl;
    public final String flowInfo;
    public final boolean groupArgs;
    public final String iv2;
    public final String localPlaySsl;
    public final String relayPlaySsl;
    public final String relaySrcId;
    public final int channelNo;
    public String ipv6Host;
    public String relayHost;
    public int relayPort;

    public TcpBufferParam(RouterParam routerParam, String account, String password, String unifiedId, String token,
                          String arcConfigFilePath, String srcId, int quality, String localIp, String streamPort,
                          int deviceThumbprint, String args, boolean playBack, String privateUrl, String flowInfo,
                          boolean groupArgs, String iv2, String localPlaySsl, String relayPlaySsl, String relaySrcId,
                          int channelNo) {
        this.routerParam = routerParam;
        this.account = account;
        this.password = password;
        this.unifiedId = unifiedId;
        this.token = token;
        this.arcConfigFilePath = arcConfigFilePath;
        this.srcId = srcId;
        this.quality = quality;
        this.localIp = localIp;
        this.streamPort = streamPort;
        this.deviceThumbprint = deviceThumbprint;
        this.args = args;
        this.playBack = playBack;
        this.privateUrl = privateUrl;
        this.flowInfo = flowInfo;
        this.groupArgs = groupArgs;
        this.iv2 = iv2;
        this.localPlaySsl = localPlaySsl;
        this.relayPlaySsl = relayPlaySsl;
        this.relaySrcId = relaySrcId;
        this.channelNo = channelNo;
    }

    /**
     * The stream part of a session key: "playback" for recordings, otherwise the live quality,
     * "qvga" for the low (1) and "720p" for the high one.
     */
    public static String getStreamChannel(boolean playBack, int quality) {
        if (playBack) {
            return "playback";
        }
        return quality == 1 ? "qvga" : "720p";
    }
}
