package com.bradevio.clsdk.console;

/**
 * One device as the P2P stack sees it: its identity, channel, relay and stream strategies. Commands
 * to it go through the command session of the session router.
 */
public abstract class CLXSessionConsole {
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
    public com.bradevio.clsdk.protocol.CLCmdSession getCmdSession() {
        return com.bradevio.clsdk.session.CLSessionRouter.getInstance().getWebsocketSession();
    }
}
