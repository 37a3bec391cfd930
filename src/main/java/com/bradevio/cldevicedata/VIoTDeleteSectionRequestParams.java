package com.bradevio.cldevicedata;

public class VIoTDeleteSectionRequestParams {
    private long startTime;
    private long endTime;
    private String deviceId;
    private int cloudDid;
    public int getCloudDid() { return cloudDid; }
    public String getDeviceId() { return deviceId; }
    public long getEndTime() { return endTime; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setCloudDid(int cloudDid) { this.cloudDid = cloudDid; }
}
