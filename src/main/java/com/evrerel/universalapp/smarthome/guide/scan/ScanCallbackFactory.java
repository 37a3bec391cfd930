package com.evrerel.universalapp.smarthome.guide.scan;

/**
 * Makes a fresh scan result handler for each scan.
 */
public interface ScanCallbackFactory {
    ScanCallback newScanner();
}
