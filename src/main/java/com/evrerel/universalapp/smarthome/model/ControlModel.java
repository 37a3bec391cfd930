package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * The control model of a device type, read from its control configuration: which kind of control page
 * it opens (controlType, deviceType), its name, the H5 control links for production and test, the
 * protocol version, the text on making the device online again, and the switch parameters.
 */
public class ControlModel implements Serializable {

    private String deviceTypeId;
    private String deviceType;
    private String deviceName;
    private int controlType;
    private String controlLink;
    private String controlTestLink;
    private String protocolVersion;
    private String makeDeviceOnline;
    private MultipleSwitchControlParameter controlParameter;
    private HealthDeviceControlParameter healthDeviceControlParameter;
    private SoundLightAlarmControlParam soundLightAlarmControlParam;

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getControlLink() {
        return controlLink;
    }

    public void setControlLink(String controlLink) {
        this.controlLink = controlLink;
    }

    public String getControlTestLink() {
        return controlTestLink;
    }

    public void setControlTestLink(String controlTestLink) {
        this.controlTestLink = controlTestLink;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getMakeDeviceOnline() {
        return makeDeviceOnline;
    }

    public void setMakeDeviceOnline(String makeDeviceOnline) {
        this.makeDeviceOnline = makeDeviceOnline;
    }

    public MultipleSwitchControlParameter getControlParameter() {
        return controlParameter;
    }

    public void setControlParameter(MultipleSwitchControlParameter controlParameter) {
        this.controlParameter = controlParameter;
    }

    public HealthDeviceControlParameter getHealthDeviceControlParameter() {
        return healthDeviceControlParameter;
    }

    public void setHealthDeviceControlParameter(HealthDeviceControlParameter healthDeviceControlParameter) {
        this.healthDeviceControlParameter = healthDeviceControlParameter;
    }

    public SoundLightAlarmControlParam getSoundLightAlarmControlParam() {
        return soundLightAlarmControlParam;
    }

    public void setSoundLightAlarmControlParam(SoundLightAlarmControlParam soundLightAlarmControlParam) {
        this.soundLightAlarmControlParam = soundLightAlarmControlParam;
    }
}
