package com.bradevio.clhttpclient.api.model;

public class CheckDeviceUpdateResult {
    private String failmsg;
    private int failflag;
    private java.util.List<com.bradevio.clhttpclient.api.model.DeviceUpdateInfo> deviceUpdateInfos;
    public java.util.List<com.bradevio.clhttpclient.api.model.DeviceUpdateInfo> getDeviceUpdateInfos() { return deviceUpdateInfos; }
    public int getFailflag() { return failflag; }
    public String getFailmsg() { return failmsg; }
}
