package com.v4.nhe.user.cas.model;

public class VIoTLoginResult {
    private String msg;
    private com.bradevio.clhttpclient.api.model.CloudLoginResult data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.CloudLoginResult getData() { return data; }
    public String getMsg() { return msg; }
}
