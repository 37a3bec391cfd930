package com.bradevio.clhttpclient.api.model;

public class GetTimelineDataListResult {
    private boolean hasMore;
    private long startTime;
    private java.util.List<com.bradevio.clhttpclient.api.model.SectionInfo> sections;
    private int pageSize;
    private java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> events;
    private String error;
    private Object endTime;
    private Object downloadServer;
    private Object deviceId;
    private Object description;
    private int code;
    public int getCode() { return code; }
    public Object getDescription() { return description; }
    public Object getDeviceId() { return deviceId; }
    public Object getDownloadServer() { return downloadServer; }
    public Object getEndTime() { return endTime; }
    public String getError() { return error; }
    public java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> getEvents() { return events; }
    public int getPageSize() { return pageSize; }
    public java.util.List<com.bradevio.clhttpclient.api.model.SectionInfo> getSections() { return sections; }
    public long getStartTime() { return startTime; }
    public boolean isHasMore() { return hasMore; }
    public void setCode(int code) { this.code = code; }
    public void setDescription(Object description) { this.description = description; }
    public void setDeviceId(Object deviceId) { this.deviceId = deviceId; }
    public void setDownloadServer(Object downloadServer) { this.downloadServer = downloadServer; }
    public void setEndTime(Object endTime) { this.endTime = endTime; }
    public void setError(String error) { this.error = error; }
    public void setEvents(java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> events) { this.events = events; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public void setSections(java.util.List<com.bradevio.clhttpclient.api.model.SectionInfo> sections) { this.sections = sections; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
}
