// Stand-in for the BLE library's exception (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.bluetooth.exception;

/**
 * Why a Bluetooth LE operation failed: a code and a description.
 */
public class BleException extends Exception {

    public static final int ERROR_CODE_NOT_CONNECTED = 100;
    public static final int ERROR_CODE_NO_RADIO = 101;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
