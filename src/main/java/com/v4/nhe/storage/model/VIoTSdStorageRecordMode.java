/*
 * Enumerates the SD card recording modes, each paired with a fixed integer code.
 */
package com.v4.nhe.storage.model;

public enum VIoTSdStorageRecordMode {

    None(1),

    Event(2),

    AllDay(3);

    public int value;

    VIoTSdStorageRecordMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
