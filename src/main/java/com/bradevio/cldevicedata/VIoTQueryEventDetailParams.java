package com.bradevio.cldevicedata;

public class VIoTQueryEventDetailParams {
    private int eventType;
    private org.json.JSONArray eventIds;
    private String deviceId;
    private int cloudDid;
    public int getCloudDid() { return cloudDid; }
    public String getDeviceId() { return deviceId; }
    public org.json.JSONArray getEventIds() { return eventIds; }
    public int getEventType() { return eventType; }
    public void setEventType(int eventType) { this.eventType = eventType; }
    public void setEventIds(org.json.JSONArray eventIds) { this.eventIds = eventIds; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setCloudDid(int cloudDid) { this.cloudDid = cloudDid; }
}
