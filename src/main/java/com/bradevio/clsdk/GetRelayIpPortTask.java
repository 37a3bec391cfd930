package com.bradevio.clsdk;

public class GetRelayIpPortTask implements com.bradevio.clsdk.ITaskRunnable {
    public GetRelayIpPortTask(com.bradevio.clsdk.constants.SessionDef.IGetLogonServerInfo arg0, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clsdk.model.StreamResultInfo> arg1, String arg2, String arg3, String arg4, int arg5, String arg6, String arg7) {}
}
