package com.evrerel.universalapp.smarthome.model;

/**
 * Posted on the EventBus when adding a device of a type has ended, to close the guide pages.
 */
public class FinishEvent {

    private final String deviceTypeId;
    private final boolean addDeviceSuccess;

    public FinishEvent(String deviceTypeId) {
        this(deviceTypeId, false);
    }

    public FinishEvent(String deviceTypeId, boolean addDeviceSuccess) {
        this.deviceTypeId = deviceTypeId;
        this.addDeviceSuccess = addDeviceSuccess;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public boolean isAddDeviceSuccess() {
        return addDeviceSuccess;
    }
}
