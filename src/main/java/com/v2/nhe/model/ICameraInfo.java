/*
 * Serializable camera description with public fields and matching accessors for name, share id,
 * source id, online state and schedule status.
 */
package com.v2.nhe.model;

import java.io.Serializable;

public class ICameraInfo implements Serializable {


    public String getName() {
        // Returns a single space when name is null or empty, so callers never get an empty name.
        if (name != null && !name.isEmpty())
            return name;
        return " ";
    }


    public String getShareId() {
        return this.shareId;
    }

    public boolean isOnline() {
        return this.online;
    }

    public String getSrcId() {
        return srcId;
    }


    /**
     * True only when deviceStatus is 1, which is also its default.
     */
    public boolean isScheduleOn() {
        return deviceStatus == 1;
    }

    public String name = "";
    public String shareId;
    public String srcId;
    public boolean online = false;
    public int deviceStatus = 1;

    public void setName(String name) {
        this.name = name;
    }


    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }


    /**
     * Fixed to false in this class, as are the two update checks below.
     */
    public boolean isPublicCamera() {
        return false;
    }
    public boolean isHaveUpdate() {
        return false;
    }

    public boolean isForceUpdate() {
        return false;
    }
    public void setDeviceStatus(int status) {
        this.deviceStatus = status;
    }

}
