/*
 * Wraps presetList, the list of PtzPositionEntity presets, which PtzPositionResult exposes as its
 * data field.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class PtzPositionListEntity {

    public List<PtzPositionEntity> presetList;

    public List<PtzPositionEntity> getPresetList() {
        return presetList;
    }

    public void setPresetList(List<PtzPositionEntity> presetList) {
        this.presetList = presetList;
    }
}
