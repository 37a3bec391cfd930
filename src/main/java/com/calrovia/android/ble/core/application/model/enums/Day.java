package com.calrovia.android.ble.core.application.model.enums;

public class Day {
    public static java.nio.ByteBuffer dayByte(java.util.List<com.calrovia.android.ble.core.application.model.enums.Day> arg0) { return null; }
}
