package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import java.util.List;

/**
 * Answer to a device type query: the types and when the catalogue last changed.
 */
public class SmWrapperDeviceTypeEntity extends SmBaseEntity {

    private List<SmartHomeDeviceType> deviceTypes;
    private long lastUpdateTime;

    public List<SmartHomeDeviceType> getDeviceTypes() {
        return deviceTypes;
    }

    public void setDeviceTypes(List<SmartHomeDeviceType> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public String toString() {
        return "SmWrapperDeviceTypeEntity{resultCode=" + resultCode + ", deviceTypes=" + deviceTypes + ", lastUpdateTime=" + lastUpdateTime + "}";
    }
}
