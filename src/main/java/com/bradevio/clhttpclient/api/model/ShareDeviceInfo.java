package com.bradevio.clhttpclient.api.model;

public class ShareDeviceInfo {
    private String useremail;
    private Object shareid;
    private String nickname;
    private int errorCode;
    private String deviceid;
    public String getDeviceid() { return deviceid; }
    public int getErrorCode() { return errorCode; }
    public String getNickname() { return nickname; }
    public Object getShareid() { return shareid; }
    public String getUseremail() { return useremail; }
}
