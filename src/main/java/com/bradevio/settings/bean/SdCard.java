package com.bradevio.settings.bean;

public class SdCard {
    private String support;
    private Integer status;
    private Integer recordModel;
    public Integer getRecordModel() { return recordModel; }
    public Integer getStatus() { return status; }
    public String getSupport() { return support; }
    public void setRecordModel(int recordModel) { this.recordModel = recordModel; }
    public void setStatus(int status) { this.status = status; }
}
