package com.bradevio.clhttpclient.api.model;

public class SectionInfo {
    private String vrsServer;
    private long startTime;
    private long sectionId;
    private String region;
    private long endTime;
    public long getEndTime() { return endTime; }
    public String getRegion() { return region; }
    public long getSectionId() { return sectionId; }
    public long getStartTime() { return startTime; }
    public String getVrsServer() { return vrsServer; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setRegion(String region) { this.region = region; }
    public void setSectionId(long sectionId) { this.sectionId = sectionId; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setVrsServer(String vrsServer) { this.vrsServer = vrsServer; }
}
