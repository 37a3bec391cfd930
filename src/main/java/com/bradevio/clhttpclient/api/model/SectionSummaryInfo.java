package com.bradevio.clhttpclient.api.model;

import java.util.ArrayList;
import java.util.List;

/** The days of a device's recordings, each with its sections, and the region they are kept in. */
public class SectionSummaryInfo {
    private List<SectionEveryDay> sectionEachDay = new ArrayList<>();
    private String region;
    private String deviceId;
    public String getDeviceId() { return deviceId; }
    public String getRegion() { return region; }
    public List<SectionEveryDay> getSectionEachDay() { return sectionEachDay; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setRegion(String region) { this.region = region; }
}
