package com.bradevio.cldevicedata;

public class VIoTDeleteSectionRequestParams {
    private long startTime;
    private long endTime;
    private String deviceId;
    private Object cloudDid;
    public Object getCloudDid() { return cloudDid; }
    public String getDeviceId() { return deviceId; }
    public long getEndTime() { return endTime; }
    public long getStartTime() { return startTime; }
}
