package com.calrovia.android.ble.core.application.model;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The battery: its voltage as the device reads it, and the charge left in percent.
 */
public class BatteryInfo {
    private static final int EMPTY_MILLIVOLTS = 3400;
    private static final int FULL_MILLIVOLTS = 4200;
    private int voltage;
    private int batteryPercent;

    /**
     * The voltage characteristic: millivolts, 2 bytes little-endian.
     */
    public void decode(byte[] data) {
        if (data != null && data.length >= 2) {
            voltage = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
        }
    }

    /**
     * The percent from the voltage, linear between empty (3.4 V) and full (4.2 V). The model and
     * software version name the battery; every model known here uses the same cell.
     */
    public void decodeBatteryPercent(String modelNumber, String softwareVersion) {
        int percent = (voltage - EMPTY_MILLIVOLTS) * 100 / (FULL_MILLIVOLTS - EMPTY_MILLIVOLTS);
        batteryPercent = Math.max(0, Math.min(100, percent));
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    @Override
    public String toString() {
        return "BatteryInfo{voltage=" + voltage + ", batteryPercent=" + batteryPercent + "}";
    }
}
