package com.v2.nhe;

public class CLXDeviceSession {
    private boolean enableDirFlow;
    private String sn;
    private String shareId;
    private String relaySrcId;
    private int relayPort;
    private String relayHost;
    private String key2;
    private String iv2;
    private String ipv6Host;
    private String deviceId;
    private com.v2.nhe.CLXDeviceSession.CmdSession cmdSession;
    private int channelNo;
    private int cameraModel;
    public void addFullRelayCallback(com.bradevio.clsdk.FullRelayProxy.FullRelayProxyCallback arg0) {}
    public int getCameraModel() { return cameraModel; }
    public int getChannelNo() { return channelNo; }
    public com.v2.nhe.CLXDeviceSession.CmdSession getCmdSession() { return cmdSession; }
    public String getDeviceId() { return deviceId; }
    public String getIpv6Host() { return ipv6Host; }
    public String getIv2() { return iv2; }
    public String getKey2() { return key2; }
    public int getLiveChannel(boolean arg0, boolean arg1) { return 0; }
    public int getP2PChannel(boolean arg0, boolean arg1, boolean arg2, int arg3) { return 0; }
    public String getRelayHost() { return relayHost; }
    public int getRelayPort() { return relayPort; }
    public String getRelaySrcId() { return relaySrcId; }
    public int getSDCardInfo(com.ts.fullrelayjni.SDCardInfo.SDCardUsage arg0) { return 0; }
    public void getSDCardTimeLineSectionList(com.ts.fullrelayjni.TimelineDef.InTimeLineParam arg0, com.ts.fullrelayjni.TimelineDef.OutTimeLineParam arg1) {}
    public String getShareId() { return shareId; }
    public String getSn() { return sn; }
    public com.bradevio.clsdk.protocol.CLStreamSession getStreamSession(boolean arg0, boolean arg1, boolean arg2) { return null; }
    public byte[] getThumbnail(int arg0, int arg1) { return null; }
    public boolean isEnableDirFlow() { return enableDirFlow; }
    public void removeFullRelayCallback(com.bradevio.clsdk.FullRelayProxy.FullRelayProxyCallback arg0) {}
    public void stopSDCardSectionQuery() {}
    public CLXDeviceSession(com.v2.nhe.model.CameraInfo arg0) {}

    public static class CmdSession {
        public T formatSDCard(String arg0) { return null; }
        public String getDoorbellPowerStatus(String arg0) { return null; }
        public void resetCameraZoomAndFocus(String arg0) {}
        public void setCameraZoom(String arg0, int arg1, int arg2, int arg3) {}
        public com.bradevio.clsdk.model.IXmppResponse setDeviceSelfDef(String arg0, String arg1) { return null; }
        public void setPtzPosition(String arg0, Object arg1, int arg2, Object arg3) {}
        public void startCameraUpdate(String arg0, String arg1, Object arg2, String arg3, Object arg4, int arg5) {}
        public Object stopAntiTamper(String arg0) { return null; }
    }
}
