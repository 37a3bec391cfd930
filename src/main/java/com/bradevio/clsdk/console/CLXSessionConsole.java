package com.bradevio.clsdk.console;

public abstract class CLXSessionConsole {
    private com.bradevio.clsdk.console.CLXSessionConsole.CmdSession cmdSession;
    public abstract boolean isApMode();
    public abstract boolean isSDCardRelay();
    public abstract boolean isSupportLiveCtrl();
    public abstract boolean isSupportNewP2P();
    public abstract boolean isSupportWebsocket();
    public abstract boolean isThird();
    public abstract int getCameraModel();
    public abstract int getChannelNo();
    public abstract int getRelayPort();
    public abstract int getSvrStatus();
    public abstract String getDeviceId();
    public abstract String getIpv6Host();
    public abstract String getIv2();
    public abstract String getKey2();
    public abstract String getLiveStrategy();
    public abstract String getPlaybackStrategy();
    public abstract String getRelayHost();
    public abstract String getRelaySrcId();
    public abstract String getShareId();
    public abstract String getSn();
    public abstract long getDeviceAddTime();
    public com.bradevio.clsdk.console.CLXSessionConsole.CmdSession getCmdSession() { return cmdSession; }

    public static class CmdSession {
        public int startCameraUpdate(Object arg0, String arg1, Object arg2, String arg3, Object arg4, int arg5) { return 0; }
    }
}
