package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

/**
 * An appliance type that IR remotes are offered for (1 TV, 3 air conditioner).
 */
public class DevType implements Serializable {
    private int devtypeid;
    private String devtype;

    public int getDevtypeid() {
        return devtypeid;
    }

    public void setDevtypeid(int devtypeid) {
        this.devtypeid = devtypeid;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }
}
