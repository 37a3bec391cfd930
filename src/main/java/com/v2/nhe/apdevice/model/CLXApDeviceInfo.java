package com.v2.nhe.apdevice.model;

public class CLXApDeviceInfo {
    private int port;
    private String mac;
    private String ip;
    public String getIp() { return ip; }
    public String getMac() { return mac; }
    public int getPort() { return port; }
}
