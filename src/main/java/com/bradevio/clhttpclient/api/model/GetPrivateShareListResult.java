package com.bradevio.clhttpclient.api.model;

public class GetPrivateShareListResult {
    private java.util.List<com.bradevio.clhttpclient.api.model.ShareDeviceInfo> sharelist;
    private int failflag;
    public int getFailflag() { return failflag; }
    public java.util.List<com.bradevio.clhttpclient.api.model.ShareDeviceInfo> getSharelist() { return sharelist; }
}
