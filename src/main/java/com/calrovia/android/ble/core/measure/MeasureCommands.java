package com.calrovia.android.ble.core.measure;

public class MeasureCommands {
    public static final int DEVICE_A6_WEIGHT_DATA = 0;
}
