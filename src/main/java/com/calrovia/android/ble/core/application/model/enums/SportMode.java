package com.calrovia.android.ble.core.application.model.enums;

public enum SportMode {
    RUNNING(0x01),
    HEALTH_WALKING(0x02),
    NEW_RUNNING(0x03);

    private final int type;

    SportMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Null for a value that names no mode.
     */
    public static SportMode fromType(int type) {
        for (SportMode mode : values()) {
            if (mode.type == type) {
                return mode;
            }
        }
        return null;
    }
}
