package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * How a camera is put on the network; value() is the type number the server uses (0 is none).
 */
public enum AddDeviceType {
    WIRE(1), VOICE(2), CODE(3), AP(4);

    private final int value;

    AddDeviceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
