package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * The Wi-Fi settings handed to the BroadLink SDK's smart-config start (ConfigStart), as JSON.
 */
public class ConfigParam implements Serializable {

    private String ssid;
    private String password;
    private int timeout;
    private int cfgversion;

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

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getCfgversion() {
        return cfgversion;
    }

    public void setCfgversion(int cfgversion) {
        this.cfgversion = cfgversion;
    }
}
