package com.bradevio.clhttpclient.api.model;

public class ShareDeviceByBatchResult {
    private java.util.List<ShareDeviceInfo> data;
    public java.util.List<ShareDeviceInfo> getData() { return data; }
}
