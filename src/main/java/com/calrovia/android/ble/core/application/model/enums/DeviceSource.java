package com.calrovia.android.ble.core.application.model.enums;

/**
 * Where a device instance came from: INITIALIZED for one restored from the cache at start, SCAN
 * for one found by a scan, SYSTEM_CONNECTED_DEVICE for one the system already holds connected.
 */
public enum DeviceSource {
    INITIALIZED,
    SCAN,
    SYSTEM_CONNECTED_DEVICE
}
