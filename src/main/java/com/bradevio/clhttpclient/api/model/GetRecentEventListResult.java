package com.bradevio.clhttpclient.api.model;

public class GetRecentEventListResult {
    private java.util.List<com.bradevio.clhttpclient.api.model.RecentDeviceList> devices;
    public java.util.List<com.bradevio.clhttpclient.api.model.RecentDeviceList> getDevices() { return devices; }
}
