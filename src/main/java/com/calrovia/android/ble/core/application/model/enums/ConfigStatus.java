package com.calrovia.android.ble.core.application.model.enums;

public enum ConfigStatus {
    SUCCESS,
    FAILED,
    SETTING_TIMEOUT,
    DEVICE_NOT_CONNECTED,
    DEVICE_NOT_FOUND,
    FILE_ERROR
}
