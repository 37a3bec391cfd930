package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * A device the BroadLink SDK found on the LAN (DeviceProbe): its address, whether it was just configured, and its identity.
 */
public class DeviceInfo implements Serializable {

    private String did;
    private String mac;
    private String pid;
    private String name;
    private String lanaddr;
    private boolean newconfig;
    private int type;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanaddr() {
        return lanaddr;
    }

    public void setLanaddr(String lanaddr) {
        this.lanaddr = lanaddr;
    }

    public boolean isNewconfig() {
        return newconfig;
    }

    public void setNewconfig(boolean newconfig) {
        this.newconfig = newconfig;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
