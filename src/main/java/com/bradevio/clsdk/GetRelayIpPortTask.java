package com.bradevio.clsdk;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.model.StreamResultInfo;

/**
 * Asks the logon-server info for the relay address of one device stream and hands the answer to
 * the callback.
 */
public class GetRelayIpPortTask implements ITaskRunnable {

    private final SessionDef.IGetLogonServerInfo logonServerInfo;
    private final CLCallback<StreamResultInfo> callback;
    private final String deviceId;
    private final String streamName;
    private final int channelNo;
    private final String shareId;
    private final String token;

    public GetRelayIpPortTask(SessionDef.IGetLogonServerInfo logonServerInfo, CLCallback<StreamResultInfo> callback,
                              String deviceId, String streamName, String channelName, int channelNo, String shareId,
                              String token) {
        this.logonServerInfo = logonServerInfo;
        this.callback = callback;
        this.deviceId = deviceId;
        this.streamName = streamName;
        this.channelNo = channelNo;
        this.shareId = shareId;
        this.token = token;
    }

    @Override
    public void run() {
        String result = logonServerInfo != null
                ? logonServerInfo.getRelayIpPort(deviceId, streamName, channelNo, shareId, token) : null;
        if (callback != null) {
            callback.onResponse(new StreamResultInfo(deviceId, shareId, result));
        }
    }
}
