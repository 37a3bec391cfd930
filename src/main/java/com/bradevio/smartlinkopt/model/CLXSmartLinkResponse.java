package com.bradevio.smartlinkopt.model;

public class CLXSmartLinkResponse {
    private String[] qrCodeString;
    private String data;
    private int code;
    public int getCode() { return code; }
    public String getData() { return data; }
    public String[] getQrCodeString() { return qrCodeString; }
}
