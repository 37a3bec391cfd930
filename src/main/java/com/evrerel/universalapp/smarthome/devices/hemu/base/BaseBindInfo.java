/*
 * Holds what is gathered while adding a device: a display name, a Wi-Fi network name and password,
 * a numeric device type, a connection type string, and whether the device joins by Wi-Fi or by
 * cable. Being Serializable, the whole object can be passed between components in one piece. The
 * fields are plain get/set pairs with no checks.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.base;

import java.io.Serializable;

public class BaseBindInfo implements Serializable {
    public static final String INTENT_KEY_PRODUCT_INFO = "intent_key_product_info";
    private String name;
    private String ssid;
    private String passWord;
    private int deviceTypeId;
    private String connecttype;
    private connectMode connectMode;

    /**
     * Starts name as an empty string while every other field keeps its Java default (null or 0).
     */
    public BaseBindInfo() {
        this.name = "";
    }

    public BaseBindInfo(String name, int deviceTypeId) {
        this.name = name;
        this.deviceTypeId = deviceTypeId;
    }

    /**
     * WIFI joins over a wireless network and CABLE over a network cable, as the inline notes say.
     */
    public enum connectMode {
        WIFI, // wi-fi连接
        CABLE // 网线连接
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String password) {
        this.passWord = password;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(String connecttype) {
        this.connecttype = connecttype;
    }

    public connectMode getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(connectMode connectMode) {
        this.connectMode = connectMode;
    }

    @Override
    public String toString() {
        // Lists every field except connectMode.
        return "BaseBindInfo{" +
                "name='" + name + '\'' +
                ", ssid='" + ssid + '\'' +
                ", passWord='" + passWord + '\'' +
                ", deviceTypeId=" + deviceTypeId +
                ", connecttype='" + connecttype + '\'' +
                '}';
    }
}
