package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A camera that waits to be bound, as the server sees it.
 */
public class DeviceTobeBindResult extends YooCamBaseResult {
    private DeviceTobeBind deviceModel;

    public DeviceTobeBind getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceTobeBind deviceModel) {
        this.deviceModel = deviceModel;
    }
}
