/*
 * Gives the scan framework a fresh ScanResultHandler for each scanner it creates, so every scan
 * keeps its own view and state.
 */
package com.evrerel.universalapp.smarthome.module;

import com.evrerel.universalapp.smarthome.guide.scan.ScanCallback;
import com.evrerel.universalapp.smarthome.guide.scan.ScanCallbackFactory;

public class ScanHandlerFactory implements ScanCallbackFactory {

    @Override
    public ScanCallback newScanner() {
        return new ScanResultHandler();
    }
}
