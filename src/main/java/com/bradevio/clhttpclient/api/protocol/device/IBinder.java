package com.bradevio.clhttpclient.api.protocol.device;

public interface IBinder {
    default <T extends com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult> void bindWiredCameraInfo(String miraType, String iotId, String sn, String ppversion, String ecdhData, String ecdhSign, int codeId, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo> void getCheckId(String id, String sn, String firmVersion, String odm, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
}
