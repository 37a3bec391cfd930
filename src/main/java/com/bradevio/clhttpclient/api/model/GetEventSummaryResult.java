package com.bradevio.clhttpclient.api.model;

public class GetEventSummaryResult {
    private String error;
    private com.bradevio.clhttpclient.api.model.EventSummaryInfo data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.EventSummaryInfo getData() { return data; }
    public String getError() { return error; }
    public void setData(com.bradevio.clhttpclient.api.model.EventSummaryInfo data) { this.data = data; }
}
