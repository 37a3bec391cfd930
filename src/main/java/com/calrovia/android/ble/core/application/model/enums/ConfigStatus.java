package com.calrovia.android.ble.core.application.model.enums;

public class ConfigStatus {
    public static final T DEVICE_NOT_CONNECTED = null;
    public static final T DEVICE_NOT_FOUND = null;
    public static final T FAILED = null;
    public static final int FILE_ERROR = 0;
    public static final T SETTING_TIMEOUT = null;
    public static final T SUCCESS = null;
}
