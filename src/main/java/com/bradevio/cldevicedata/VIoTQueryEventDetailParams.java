package com.bradevio.cldevicedata;

public class VIoTQueryEventDetailParams {
    private Object eventType;
    private Object eventIds;
    private String deviceId;
    private int cloudDid;
    public int getCloudDid() { return cloudDid; }
    public String getDeviceId() { return deviceId; }
    public Object getEventIds() { return eventIds; }
    public Object getEventType() { return eventType; }
}
