package com.bradevio.clsdk.model;

public class MessageOnline {
    private int port;
    private String ip;
    public String getIp() { return ip; }
    public int getPort() { return port; }
}
