package com.bradevio.clhttpclient.api.model;

public class GetSectionSummaryResult {
    private String error;
    private com.bradevio.clhttpclient.api.model.SectionSummaryInfo data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.SectionSummaryInfo getData() { return data; }
    public String getError() { return error; }
    public void setData(com.bradevio.clhttpclient.api.model.SectionSummaryInfo data) { this.data = data; }
}
