package com.evrerel.universalapp.smarthome.model;

import java.util.List;

/**
 * Follows a search for nearby devices: each device as it is found, then the whole result.
 */
public interface ScanIotDevicesListener {

    void onScanning(IotDevice iotDevice);

    void onResult(List<IotDevice> list);

    /** The search could not run (e.g. Bluetooth scanning failed). */
    void onFailed(String msg);
}
