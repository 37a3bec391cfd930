package com.calrovia.android.ble.core.application.model.enums;

public class BindState {
    public static final T BIND_SUCCESS = null;
    public static final int CANCELED_BY_DEVICE = 0;
    public static final T FAILED = null;
    public static final int INVALID_DEVICE = 0;
    public static final int UNBIND_SUCCESS = 0;
    public static final int WRITE_DEVICE_ID_FAILED = 0;
}
