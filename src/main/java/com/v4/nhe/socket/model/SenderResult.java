package com.v4.nhe.socket.model;

public class SenderResult {
    private String ip;
    private String data;
    public String getData() { return data; }
    public String getIp() { return ip; }
    public void setData(String data) { this.data = data; }
    public void setIp(String ip) { this.ip = ip; }
}
