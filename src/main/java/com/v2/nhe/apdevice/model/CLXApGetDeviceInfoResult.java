package com.v2.nhe.apdevice.model;

public class CLXApGetDeviceInfoResult {
    private java.util.List<String> surport;
    private String key;
    private String iv;
    private com.v2.nhe.apdevice.model.CLXApDeviceInfo deviceInfo;
    public com.v2.nhe.apdevice.model.CLXApDeviceInfo getDeviceInfo() { return deviceInfo; }
    public String getIv() { return iv; }
    public String getKey() { return key; }
    public java.util.List<String> getSurport() { return surport; }
}
