package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * The last state a device reported; STATE_SAVE_ENERGE marks a battery camera asleep to save
 * power.
 */
public class RecentState implements Serializable {
    private String macId;
    private int state;

    public static final int STATE_SAVE_ENERGE = 3;

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
