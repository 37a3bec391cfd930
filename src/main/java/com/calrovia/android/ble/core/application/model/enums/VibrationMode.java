package com.calrovia.android.ble.core.application.model.enums;

public enum VibrationMode {
    CONTINUOUS_VIBRATION(0x00),
    INTERMITTENT_VIBRATION(0x01);

    private final int value;

    VibrationMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
