/*
 * Carries one fetched property to the main thread, where run() has the updater's holder redraw its
 * instant status for the updater's device.
 */
package com.evrerel.universalapp.devicelist.adapter;

import com.evrerel.universalapp.smarthome.model.XmlProperty;

class InstantViewRunnable implements Runnable {

    public final XmlProperty property;
    public final InstantViewUpdater updater;

    public InstantViewRunnable(InstantViewUpdater updater, XmlProperty property) {
        this.updater = updater;
        this.property = property;
    }

    @Override public void run() {
        updater.holder.showInstantView(property, updater.device);
    }
}
