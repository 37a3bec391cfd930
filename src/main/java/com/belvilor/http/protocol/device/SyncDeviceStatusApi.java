/*
 * Request to sync the status of one camera; cameraId is its only field and is sent to the path
 * from getApi.
 */
package com.belvilor.http.protocol.device;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class SyncDeviceStatusApi implements AcProtocol, IRequestApi {
    private String cameraId;
    @Override
    public String getApi() {
        return "/uas/v1/api/uvs/camera/status/sync";
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
