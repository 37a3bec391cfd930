package com.bradevio.clsdk.model;

public class CLXMsgParam {
    private String deviceId;
    public String getDeviceId() { return deviceId; }
}
