package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;

/**
 * Binding of a new camera to the account: the check id that the camera reports back with, and the
 * bind of a wired camera.
 */
public interface IBinder {

    <T extends GetCheckIdResultInfo> void getCheckId(String id, String sn, String firmVersion, String odm,
                                                     CLCallback<T> callback);

    <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String miraType, String iotId, String sn,
                                                                   String ppversion, String ecdhData, String ecdhSign,
                                                                   int codeId, CLCallback<T> callback);
}
