package com.calrovia.android.ble.core.application.model.enums;

public class VibrationMode {
    private Object value;
    public static final com.calrovia.android.ble.core.application.model.enums.VibrationMode CONTINUOUS_VIBRATION = null;
    public Object getValue() { return value; }
}
