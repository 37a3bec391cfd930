package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * Family-comes-home alarm settings of a camera.
 */
public class FamilyAlarmConfigResult extends InnerBaseResult {
    private List<FamilyAlarmConfigEntity> data;

    public List<FamilyAlarmConfigEntity> getData() {
        return data;
    }

    public void setData(List<FamilyAlarmConfigEntity> data) {
        this.data = data;
    }
}
