package com.bradevio.clhttpclient.api.model;

public class SectionEveryDay {
    private boolean hasData;
    private String date;
    public String getDate() { return date; }
    public boolean isHasData() { return hasData; }
    public void setHasData(boolean hasData) { this.hasData = hasData; }
}
