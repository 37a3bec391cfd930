package com.calrovia.android.ble.core.application.model;

public class Medicine extends com.calrovia.android.ble.core.serializer.AbstractMeasureData {
    private int count;
    public void decode(Object arg0) {}
    public int getCount() { return count; }
    public boolean waitReside() { return false; }
}
