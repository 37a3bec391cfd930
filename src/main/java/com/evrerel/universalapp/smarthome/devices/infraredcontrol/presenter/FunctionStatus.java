package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

/**
 * Whether a key of an IR remote works: not known yet, not available, or available (the same
 * values as IrCodeDownloadPresenter's STATUS_...).
 */
public class FunctionStatus {
    public static final int FUNCTION_STATUS_UNKNOWN = 0;
    public static final int FUNCTION_STATUS_UNAVAILABLE = 1;
    public static final int FUNCTION_STATUS_AVAILABLE = 2;
}
