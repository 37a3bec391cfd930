package com.bradevio.clhttpclient.api.model;

public class EventDetailEachDay {
    private String eventType;
    private int count;
    public int getCount() { return count; }
    public String getEventType() { return eventType; }
    public void setCount(Integer count) { this.count = count; }
    public void setEventType(String eventType) { this.eventType = eventType; }
}
