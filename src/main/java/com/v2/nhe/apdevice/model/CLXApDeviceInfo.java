package com.v2.nhe.apdevice.model;

public class CLXApDeviceInfo {
    private boolean port;
    private Object mac;
    private String ip;
    public String getIp() { return ip; }
    public Object getMac() { return mac; }
    public boolean getPort() { return port; }
}
