package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * The BroadLink SDK's LAN probe answer: status 0 and the devices found.
 */
public class ProbeResult implements Serializable {

    private int status;
    private String msg;
    private java.util.List<DeviceInfo> list;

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

    public java.util.List<DeviceInfo> getList() {
        return list;
    }

    public void setList(java.util.List<DeviceInfo> list) {
        this.list = list;
    }
}
