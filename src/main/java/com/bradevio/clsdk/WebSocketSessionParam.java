package com.bradevio.clsdk;

public class WebSocketSessionParam {
    private String port;
    private String ip;
    public void setIp(String ip) { this.ip = ip; }
    public void setPort(String port) { this.port = port; }
    private static com.bradevio.clsdk.WebSocketSessionParam instance;
    public static synchronized com.bradevio.clsdk.WebSocketSessionParam getInstance() { if (instance == null) instance = new com.bradevio.clsdk.WebSocketSessionParam(); return instance; }
}
