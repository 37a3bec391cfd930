package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The simple information of a camera.
 */
public class DeviceSimpleInfoResult extends YooCamBaseResult {
    private DeviceSimpleInfoEntity data;

    public DeviceSimpleInfoEntity getData() {
        return data;
    }

    public void setData(DeviceSimpleInfoEntity data) {
        this.data = data;
    }
}
