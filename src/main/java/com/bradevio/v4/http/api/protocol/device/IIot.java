package com.bradevio.v4.http.api.protocol.device;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEDoorLockEventResult;
import com.bradevio.v4.http.api.model.NHEDoorLockKeyResult;
import com.bradevio.v4.httpclient.OnResultListener;

/**
 * Door-lock calls: key list, opening events and key renaming.
 */
public interface IIot {

    void getDoorLockKeyList(String deviceId, int type, OnResultListener<NHEDoorLockKeyResult> callback);

    void getDoorLockEventList(String deviceId, long startTime, long endTime, int pageSize, int pageNum,
                              OnResultListener<NHEDoorLockEventResult> callback);

    void modifyDoorLockKeyName(int keyId, String keyName, OnResultListener<NHEBaseModel> callback);
}
