package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What a device needs to join the home network: the Wi-Fi (SSID, password, encryption, channel),
 * the gateway record (CGW) and extra values for the device.
 */
public class NetInfo implements Serializable {

    private String ssid;
    private String password;
    private String encrypt;
    private int channel;
    private CGW cgw;
    private Map<String, Object> extra = new HashMap<>();

    public NetInfo() {
    }

    public NetInfo(String ssid, String password, String encrypt) {
        this.ssid = ssid;
        this.password = password;
        this.encrypt = encrypt;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public CGW getCgw() {
        return cgw;
    }

    public void setCgw(CGW cgw) {
        this.cgw = cgw;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }
}
