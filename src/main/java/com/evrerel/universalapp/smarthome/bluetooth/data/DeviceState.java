/*
 * Holds an integer state fixed at construction and a connected flag, which starts false and can be
 * changed later through its setter.
 */
package com.evrerel.universalapp.smarthome.bluetooth.data;

public class DeviceState {
    private int state;
    private boolean connected;

    public DeviceState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }


    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
