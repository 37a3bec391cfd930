package com.belvilor.http.protocol.snap;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 平台抓拍: asks the platform to take a snapshot of a camera.
 */
public class DevSanpApi implements IRequestApi, AcProtocol {

    private String cameraId;

    @Override
    public String getApi() {
        return DEV_SNAP;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
