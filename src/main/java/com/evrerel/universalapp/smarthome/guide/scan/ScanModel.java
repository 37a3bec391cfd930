/*
 * Supplies the scan callback items and accepts a callback factory listener.
 */
package com.evrerel.universalapp.smarthome.guide.scan;

import java.util.List;

public interface ScanModel {

    List<ScanCallback> getScanItems();

    void setScanListener(ScanCallbackFactory l);
}
