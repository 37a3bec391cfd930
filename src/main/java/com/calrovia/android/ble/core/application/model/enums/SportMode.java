package com.calrovia.android.ble.core.application.model.enums;

public class SportMode {
    private Object type;
    public static final int HEALTH_WALKING = 0;
    public static final int NEW_RUNNING = 0;
    public static final int RUNNING = 0;
    public Object getType() { return type; }
}
