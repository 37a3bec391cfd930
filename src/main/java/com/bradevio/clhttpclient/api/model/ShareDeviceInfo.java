package com.bradevio.clhttpclient.api.model;

public class ShareDeviceInfo {
    private String useremail;
    private String shareid;
    private String nickname;
    private int errorCode;
    private String deviceid;
    /** How the device is shared with this member (ShareTypeSD's values, "3" the public share). */
    private String invokeService;
    public String getDeviceid() { return deviceid; }
    public int getErrorCode() { return errorCode; }
    public String getNickname() { return nickname; }
    public String getShareid() { return shareid; }
    public String getUseremail() { return useremail; }
    public String getInvokeService() { return invokeService; }
}
