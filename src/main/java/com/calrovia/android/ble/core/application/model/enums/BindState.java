package com.calrovia.android.ble.core.application.model.enums;

public enum BindState {
    BIND_SUCCESS,
    FAILED,
    INVALID_DEVICE,
    CANCELED_BY_DEVICE,
    UNBIND_SUCCESS,
    WRITE_DEVICE_ID_FAILED
}
