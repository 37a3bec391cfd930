/*
 * Request object for changing a preset of a video device; it holds the same three string fields as
 * PresetAddRequest, camera ID, preset index and preset name, but targets the modify path.
 */
package com.belvilor.http.protocol.preset;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @description: 预置位修改
 */
public class PresetModifyRequest implements IRequestApi, AcProtocol {

    /**
     * 视频设备编号
     */
    private String cameraId;

    /**
     * 预置位标号
     */
    private String presetIndex;

    /**
     * 预置位名称
     */
    private String presetName;

    @Override
    public String getApi() {
        return "/uas/v1/api/preset/mod";
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getPresetIndex() {
        return presetIndex;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setPresetIndex(String presetIndex) {
        this.presetIndex = presetIndex;
    }

    /**
     * The name is stored as given; nothing here checks it for null or empty.
     */
    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }
}
