package com.bradevio.clsdk.model;

public class MessageDoorbellActive {
    private String deviceId;
    public String getDeviceId() { return deviceId; }
}
