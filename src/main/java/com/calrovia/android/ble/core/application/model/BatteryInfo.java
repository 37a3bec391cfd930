package com.calrovia.android.ble.core.application.model;

public class BatteryInfo {
    private String batteryPercent;
    public void decode(byte[] arg0) {}
    public void decodeBatteryPercent(String arg0, String arg1) {}
    public String getBatteryPercent() { return batteryPercent; }
    public void setBatteryPercent(int batteryPercent) { this.batteryPercent = batteryPercent; }
}
