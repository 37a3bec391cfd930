/*
 * Request object for adding a preset position to a video device; the caller sets the camera ID,
 * the preset's index and its name, all as strings, before sending.
 */
package com.belvilor.http.protocol.preset;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.preset
 * @description: 预置位增加
 */
public class PresetAddRequest implements IRequestApi, AcProtocol {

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
        return "/uas/v1/api/preset/add";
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

    /**
     * The index is kept as a string, so a numeric index must be converted by the caller, for
     * example 5 passed as "5".
     */
    public void setPresetIndex(String presetIndex) {
        this.presetIndex = presetIndex;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }
}
