package com.bradevio.clhttpclient.api.model;

public class GetTimelineDataListResult {
    private boolean hasMore;
    private long startTime;
    private java.util.List<com.bradevio.clhttpclient.api.model.SectionInfo> sections;
    private int pageSize;
    private java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> events;
    private String error;
    private long endTime;
    private String downloadServer;
    private String deviceId;
    private String description;
    private int code;
    public int getCode() { return code; }
    public String getDescription() { return description; }
    public String getDeviceId() { return deviceId; }
    public String getDownloadServer() { return downloadServer; }
    public long getEndTime() { return endTime; }
    public String getError() { return error; }
    public java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> getEvents() { return events; }
    public int getPageSize() { return pageSize; }
    public java.util.List<com.bradevio.clhttpclient.api.model.SectionInfo> getSections() { return sections; }
    public long getStartTime() { return startTime; }
    public boolean isHasMore() { return hasMore; }
    public void setCode(int code) { this.code = code; }
    public void setDescription(String description) { this.description = description; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setDownloadServer(String downloadServer) { this.downloadServer = downloadServer; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setError(String error) { this.error = error; }
    public void setEvents(java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> events) { this.events = events; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public void setSections(java.util.List<com.bradevio.clhttpclient.api.model.SectionInfo> sections) { this.sections = sections; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
}
