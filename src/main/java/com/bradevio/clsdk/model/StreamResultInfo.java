package com.bradevio.clsdk.model;

public class StreamResultInfo {
    private String shareId;
    private String result;
    private String deviceId;
    public String getDeviceId() { return deviceId; }
    public String getResult() { return result; }
    public String getShareId() { return shareId; }
}
