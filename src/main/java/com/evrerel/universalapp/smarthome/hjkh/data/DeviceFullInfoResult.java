package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The full information of a camera.
 */
public class DeviceFullInfoResult extends YooCamBaseResult {
    private DeviceFullInfoEntity data;

    public DeviceFullInfoEntity getData() {
        return data;
    }

    public void setData(DeviceFullInfoEntity data) {
        this.data = data;
    }
}
