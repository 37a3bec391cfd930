/*
 * Receives a device's fetched property and hands it to the main thread, where the gateway adapter
 * redraws that device's row through the holder captured at construction.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import com.evrerel.universalapp.smarthome.http.model.GetPropertyListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.util.AppExecutors;

class DevicePropertyListener implements GetPropertyListener {

    public final SmGatewayAdapter adapter;
    public final SmartHomeDevice device;
    public final SmGatewayAdapter.GatewayDeviceHolder holder;

    public DevicePropertyListener(SmGatewayAdapter adapter, SmartHomeDevice device, SmGatewayAdapter.GatewayDeviceHolder holder) {
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;
    }

    @Override
    public void getDeviceProperty(final XmlProperty property) {
        // Posting keeps the row update on the main thread, which Android requires for view
        // changes, whatever thread delivers this callback.
        AppExecutors.postMain(new PropertyRunnable(this, property));
    }
}
