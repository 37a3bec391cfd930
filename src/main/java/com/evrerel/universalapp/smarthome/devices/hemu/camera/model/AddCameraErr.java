/*
 * Holds the fields of an error reported when adding a camera (deviceid, errorcode, imei, oldmobile
 * and third_code) as strings that start out null and are read and written only through plain
 * getters and setters, with no parsing or checks of their own.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

public class AddCameraErr {
    private String deviceid;
    private String errorcode;
    private String imei;
    private String oldmobile;
    private String third_code;

    public String getDeviceid() {
        return deviceid;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getImei() {
        return imei;
    }

    public String getOldmobile() {
        return oldmobile;
    }

    public String getThird_code() {
        return third_code;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOldmobile(String oldmobile) {
        this.oldmobile = oldmobile;
    }

    public void setThird_code(String third_code) {
        this.third_code = third_code;
    }
}
