/*
 * Request object for querying all presets of one video device, identified only by the camera ID
 * the caller sets.
 */
package com.belvilor.http.protocol.preset;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @description: 所有预置查询
 */
public class PresetQueryRequest implements IRequestApi, AcProtocol {

    /**
     * 视频设备编号
     */
    private String cameraId;

    @Override
    public String getApi() {
        return "/uas/v1/api/preset/get";
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
