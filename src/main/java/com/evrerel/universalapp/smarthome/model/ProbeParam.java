package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * The scan settings of the BroadLink SDK's LAN probe (DeviceProbe), as JSON.
 */
public class ProbeParam implements Serializable {

    private int scantime;
    private int version;

    public int getScantime() {
        return scantime;
    }

    public void setScantime(int scantime) {
        this.scantime = scantime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
