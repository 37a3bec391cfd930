/*
 * Anything that can reload its data on request, such as the device list presenter.
 */
package com.evrerel.universalapp.smarthome.guide.devicelist;

public interface Refreshable {
    void refreshData();
}
