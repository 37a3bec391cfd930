/*
 * Request object for deleting one preset of a video device, named by the camera ID and the preset
 * index, both strings set separately by the caller.
 */
package com.belvilor.http.protocol.preset;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @description: 预置删除
 */
public class PresetDeleteRequest implements IRequestApi, AcProtocol {

    /**
     * 视频设备编号
     */
    private String cameraId;

    /**
     * 预置位编号
     */
    private String presetIndex;

    @Override
    public String getApi() {
        // Fixed delete path, independent of the fields.
        return "/uas/v1/api/preset/del";
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getPresetIndex() {
        return presetIndex;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setPresetIndex(String presetIndex) {
        this.presetIndex = presetIndex;
    }
}
