package com.bradevio.clhttpclient.api.model;

public class RecentDeviceList {
    private String downloadServer;
    public void setDownloadServer(String downloadServer) { this.downloadServer = downloadServer; }
}
