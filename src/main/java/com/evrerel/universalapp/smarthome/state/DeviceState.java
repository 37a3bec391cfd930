/*
 * Holds one snapshot of a device's status: type, level, timestamp, online flag and signal, with
 * getters for all but type.
 */
package com.evrerel.universalapp.smarthome.state;

public class DeviceState {

    public int type;
    public int level;
    public long timestamp;
    public boolean online;
    public int signal;

    /**
     * Parameters end with signal and then level, unlike the field order.
     */
    public DeviceState(int type, long timestamp, boolean online, int signal, int level) {
        this.type = type;
        this.timestamp = timestamp;
        this.online = online;
        this.signal = signal;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSignal() {
        return signal;
    }

    public boolean isOnline() {
        return online;
    }

}
