/*
 * Holds one Wi-Fi access point record as plain strings for fastjson to fill from JSON or write
 * back to it. Each @JSONField ties a field to its capitalised JSON key, so a key such as
 * "SSIDName" lands in ssidName. The getters and setters only read and write the fields.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.model;

import com.alibaba.fastjson.annotation.JSONField;

public class APInfo {
    @JSONField(name = "BSSID")
    private String bssid;
    @JSONField(name = "SSIDName")
    private String ssidName;
    @JSONField(name = "Standard")
    private String standard;
    @JSONField(name = "NetworkType")
    private String networkType;
    @JSONField(name = "Channel")
    private String channel;
    /**
     * RSSI and Channel are kept as text, not numbers, so any numeric use must parse them and
     * handle a missing or non-numeric value.
     */
    @JSONField(name = "RSSI")
    private String rssi;

    public APInfo() {
    }

    public String getBssid() {
        return bssid;
    }

    public String getChannel() {
        return channel;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getRssi() {
        return rssi;
    }

    public String getSsidName() {
        return ssidName;
    }

    public String getStandard() {
        return standard;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

}
