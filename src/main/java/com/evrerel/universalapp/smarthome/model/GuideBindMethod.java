package com.evrerel.universalapp.smarthome.model;

/**
 * How a camera joins the network, as bits so that one device can offer several (a mask of values).
 */
public enum GuideBindMethod {
    UNKNOWN(0),
    WIRE(1),
    WIRELESS(2),
    WAVE(4),
    AP(8);

    private final int value;

    GuideBindMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
