package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import java.util.List;

/**
 * Answer to a device history query: the readings, oldest first.
 */
public class SmWrapperHistoryRspEntity extends SmBaseEntity {

    private List<DeviceHistoryInfo> readings;

    public List<DeviceHistoryInfo> getReadings() {
        return readings;
    }

    public void setReadings(List<DeviceHistoryInfo> readings) {
        this.readings = readings;
    }
}
