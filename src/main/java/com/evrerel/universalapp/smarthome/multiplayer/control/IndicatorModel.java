package com.evrerel.universalapp.smarthome.multiplayer.control;

/**
 * A dot of the multi-play page indicator: its page and how it is drawn (MID, SEL or EDGE of
 * HardwareIndicatorAdapter).
 */
public class IndicatorModel {
    private int pos;
    private int type;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
