/*
 * Request object for reading the azimuth of a video device for the camera point ID the caller
 * sets; unlike the other request objects here, its path lies under /dcs rather than /uas.
 */
package com.belvilor.http.protocol.ptz;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.ptz
 * @description: 视频设备方位角
 */
public class DeviceAzimuthApi implements AcProtocol, IRequestApi {

    /**
     * 视频点位ID
     */
    private String cameraId;

    @Override
    public String getApi() {
        return "/dcs/v1/api/ptz/pos/get";
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
