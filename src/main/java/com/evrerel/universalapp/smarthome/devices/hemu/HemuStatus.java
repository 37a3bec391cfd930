package com.evrerel.universalapp.smarthome.devices.hemu;

/**
 * Plain holder pairing a name with an on/off flag; both fields are public and mutable, so the
 * getter is not the only access path.
 */
public class HemuStatus {
    public String name;
    public boolean enabled;

    public HemuStatus(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Whether the camera named here is to be reconnected (the pages showing it close and reopen). */
    public boolean isReconnect() {
        return enabled;
    }
}
