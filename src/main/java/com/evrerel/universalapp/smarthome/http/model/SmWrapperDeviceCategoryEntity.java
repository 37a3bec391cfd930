package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import java.util.List;

/**
 * Answer to the device category query.
 */
public class SmWrapperDeviceCategoryEntity extends SmBaseEntity {

    private List<SmartHomeDeviceCategory> deviceCategory;

    public List<SmartHomeDeviceCategory> getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(List<SmartHomeDeviceCategory> deviceCategory) {
        this.deviceCategory = deviceCategory;
    }
}
