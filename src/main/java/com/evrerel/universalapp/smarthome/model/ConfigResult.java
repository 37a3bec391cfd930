package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * The BroadLink SDK's smart-config answer: status 0 and the configured device's LAN address.
 */
public class ConfigResult implements Serializable {

    private int status;
    private String msg;
    private String devaddr;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDevaddr() {
        return devaddr;
    }

    public void setDevaddr(String devaddr) {
        this.devaddr = devaddr;
    }
}
