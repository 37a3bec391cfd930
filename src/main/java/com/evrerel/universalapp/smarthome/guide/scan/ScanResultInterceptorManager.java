package com.evrerel.universalapp.smarthome.guide.scan;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan handlers of the SDK's scanner: one fresh handler from the registered factory per scan
 * (SDKInitializer registers the smart-home module's ScanHandlerFactory).
 */
public class ScanResultInterceptorManager implements ScanModel {

    private ScanCallbackFactory factory;

    @Override
    public List<ScanCallback> getScanItems() {
        List<ScanCallback> items = new ArrayList<>();
        if (factory != null) {
            items.add(factory.newScanner());
        }
        return items;
    }

    @Override
    public void setScanListener(ScanCallbackFactory factory) {
        this.factory = factory;
    }
}
