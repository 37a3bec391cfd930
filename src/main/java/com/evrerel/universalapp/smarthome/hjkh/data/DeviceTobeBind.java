/*
 * Carries one device entry (mac_id, mac_name, status, desc and bound_myself) through plain
 * accessors; because it is Serializable, it can be put whole into an Intent or Bundle.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class DeviceTobeBind implements Serializable {
    private String mac_id;
    private String mac_name;
    private String status;
    private String desc;
    /**
     * Defaults to -1 rather than 0, so an object whose setter never ran can be told apart from one
     * explicitly set to 0.
     */
    private int bound_myself = -1;

    public int getBound_myself() {
        return bound_myself;
    }

    public String getDesc() {
        return desc;
    }

    public String getMac_id() {
        return mac_id;
    }

    public String getMac_name() {
        return mac_name;
    }

    public String getStatus() {
        return status;
    }

    public void setBound_myself(int bound_myself) {
        this.bound_myself = bound_myself;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public void setMac_name(String mac_name) {
        this.mac_name = mac_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Lists every field, quoting the strings, for logs.
     */
    @Override
    public String toString() {
        return "DeviceTobeBind{" +
                "mac_id='" + mac_id + '\'' +
                ", mac_name='" + mac_name + '\'' +
                ", status='" + status + '\'' +
                ", desc='" + desc + '\'' +
                ", bound_myself=" + bound_myself +
                '}';
    }
}
