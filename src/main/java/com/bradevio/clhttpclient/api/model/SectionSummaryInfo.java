package com.bradevio.clhttpclient.api.model;

public class SectionSummaryInfo {
    private java.util.List<Object> sectionEachDay;
    private Object region;
    private Object deviceId;
    public Object getDeviceId() { return deviceId; }
    public Object getRegion() { return region; }
    public java.util.List<Object> getSectionEachDay() { return sectionEachDay; }
    public void setDeviceId(Object deviceId) { this.deviceId = deviceId; }
    public void setRegion(Object region) { this.region = region; }
}
