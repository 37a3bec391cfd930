package com.bradevio.v4.http.api.protocol.device;

public interface IIot {
    default void getDoorLockEventList(String deviceId, long startTime, long endTime, int pageSize, int pageNum, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDoorLockEventResult> callback) {}
    default void getDoorLockKeyList(String deviceId, int type, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDoorLockKeyResult> callback) {}
    default void modifyDoorLockKeyName(int keyId, String keyName, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> callback) {}
    default void requestAsync(String arg0, String arg1, String arg2, int arg3, Object arg4) {}
}
