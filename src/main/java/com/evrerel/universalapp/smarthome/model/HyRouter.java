package com.evrerel.universalapp.smarthome.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A router (AP) bound to the account: id, name, its router type, whether it is online and whether
 * it is an extender of another router. Online routers sort first, then by name.
 */
public class HyRouter implements Serializable, Comparable<HyRouter> {

    private String id;
    private String desc;
    private int apDeviceType;
    private boolean connected;
    private boolean extended;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getApDeviceType() {
        return apDeviceType;
    }

    public void setApDeviceType(int apDeviceType) {
        this.apDeviceType = apDeviceType;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isExtended() {
        return extended;
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    @Override
    public int compareTo(@NonNull HyRouter o) {
        if (connected != o.connected) {
            return connected ? -1 : 1;
        }
        String mine = desc == null ? "" : desc;
        String other = o.desc == null ? "" : o.desc;
        return mine.compareTo(other);
    }
}
