package com.bradevio.clsdk.model;

public class CLXDeviceWifiInfo {
    private Object ssid;
    private Object password;
    private Object encryption;
    private Object bssid;
    public Object getBssid() { return bssid; }
    public Object getEncryption() { return encryption; }
    public Object getPassword() { return password; }
    public Object getSsid() { return ssid; }
    public CLXDeviceWifiInfo(String arg0, String arg1, int arg2, String arg3, int arg4) {}
}
