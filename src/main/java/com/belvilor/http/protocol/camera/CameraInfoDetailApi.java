/*
 * Request for the details of one camera; only cameraId is set, and it is sent to the path from
 * getApi.
 */
package com.belvilor.http.protocol.camera;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class CameraInfoDetailApi implements AcProtocol, IRequestApi {
    private String cameraId;

    @Override
    public String getApi() {
        return "/uas/v1/api/uvs/camera/info";
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
