/*
 * Carries a fetched property, together with its listener's device and holder, to the main thread,
 * where run asks the adapter to redraw that row's status.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import com.evrerel.universalapp.smarthome.model.XmlProperty;

class PropertyRunnable implements Runnable {
    public final DevicePropertyListener listener;
    public final XmlProperty property;

    public PropertyRunnable(DevicePropertyListener listener, XmlProperty property) {
        this.listener = listener;
        this.property = property;
    }

    @Override
    public void run() {
        listener.adapter.showInstantView(property, listener.device, listener.holder);
    }
}
