package com.v2.nhe;

import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.model.CameraInfo;
import com.v4.nhe.ota.VIoTDeviceSession;

/**
 * The P2P session of one camera as the player and the SD-card screens use it: its stream session
 * (from the session router, shared by stream key), the channel to play on, the SD card through the
 * stream, a snapshot, and the full-relay events.
 */
public class CLXDeviceSession extends VIoTDeviceSession {

    public CLXDeviceSession(CameraInfo camera) {
        super(camera);
    }

    public boolean isEnableDirFlow() {
        return SuperSDK.isEnableDirFlow();
    }

    /**
     * The stream session to this camera: high quality live, or the recording when playBack.
     */
    public CLStreamSession getStreamSession(boolean multiChannels, boolean playBack, boolean p2pFirst) {
        return CLSessionRouter.getInstance().getTCPSession(getDeviceId(), 0, getRelayHost(),
                String.valueOf(getRelayPort()), getCameraModel(), getShareId(), playBack, getIpv6Host(),
                multiChannels, getIv2(), "", "", null, getRelaySrcId(), getChannelNo());
    }

    /**
     * The channel a live stream connects on: the router's P2P channel when P2P is wanted, otherwise
     * the relay (0).
     */
    public int getLiveChannel(boolean multiChannels, boolean useP2P) {
        return useP2P ? CLSessionRouter.getInstance().getP2PChannel() : 0;
    }

    /**
     * The P2P channel of a stream on connect type connectType; 0 (relay) for the relay connect type.
     */
    public int getP2PChannel(boolean playBack, boolean sdCardRelay, boolean multiChannels, int connectType) {
        if (connectType == 0 || (playBack && sdCardRelay)) {
            return 0;
        }
        return CLSessionRouter.getInstance().getP2PChannel();
    }

    public int getSDCardInfo(SDCardInfo.SDCardUsage usage) {
        return getStreamSession(false, false, false).getSDCardInfo(usage, getDeviceId());
    }

    public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam) {
        return getStreamSession(false, false, false).getSDCardTimeLineSectionList(inParam, outParam, getDeviceId());
    }

    public void stopSDCardSectionQuery() {
        getStreamSession(false, false, false).stopSDCardSectionQuery();
    }

    public byte[] getThumbnail(int width, int height) {
        return getStreamSession(false, false, false).getThumbnail(width, height, getDeviceId());
    }

    public void addFullRelayCallback(FullRelayProxy.FullRelayProxyCallback callback) {
        FullRelayProxy.getInstance().addFullRelayCallback(callback);
    }

    public void removeFullRelayCallback(FullRelayProxy.FullRelayProxyCallback callback) {
        FullRelayProxy.getInstance().removeFullRelayCallback(callback);
    }
}
