package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

/**
 * Answer to the query whether a device may push notices ("1" yes).
 */
public class DevicePushAuthEntity extends SmBaseEntity {

    private String isPush;

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }
}
