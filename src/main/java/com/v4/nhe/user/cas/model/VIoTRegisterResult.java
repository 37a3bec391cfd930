package com.v4.nhe.user.cas.model;

public class VIoTRegisterResult {
    private String msg;
    private com.bradevio.clhttpclient.api.model.CloudRegisterResult data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.CloudRegisterResult getData() { return data; }
    public String getMsg() { return msg; }
}
