package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * Battery (percent) and signal strength of a lock.
 */
public class LockInfoEntity implements Serializable {
    private int electric;
    private int signal_strength;

    public int getElectric() {
        return electric;
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    public int getSignal_strength() {
        return signal_strength;
    }

    public void setSignal_strength(int signal_strength) {
        this.signal_strength = signal_strength;
    }
}
