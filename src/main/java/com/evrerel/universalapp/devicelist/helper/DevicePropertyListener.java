/*
 * Carries one device's pending status, the shared status map and the row's views from
 * DeviceStatusHelper.bindDeviceStatus into the asynchronous property callback. Each result is
 * handed to the main thread as a StatusUpdateTask, which completes the status, caches it and draws
 * the row.
 */
package com.evrerel.universalapp.devicelist.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.devicelist.model.DeviceStatus2;
import com.evrerel.universalapp.smarthome.http.model.GetPropertyListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.HashMap;

final class DevicePropertyListener implements GetPropertyListener {
    public final SmartHomeDevice device;
    public final DeviceStatus2 status;
    public final HashMap statusMap;
    public final boolean switchOn;
    public final ImageView switchView;
    public final TextView statusView;
    public final View statusContainer;

    public DevicePropertyListener(SmartHomeDevice device, DeviceStatus2 status, HashMap statusMap, boolean b, ImageView switchView, TextView statusView, View statusContainer) {
        this.device = device;
        this.status = status;
        this.statusMap = statusMap;
        // Holds the online flag that bindDeviceStatus passed in, not a switch state;
        // StatusUpdateTask hands it to applyStatusViews as the online argument.
        this.switchOn = b;
        this.switchView = switchView;
        this.statusView = statusView;
        this.statusContainer = statusContainer;
    }

    @Override
    public void getDeviceProperty(XmlProperty xmlProperty) {
        // The task touches views, so it is queued with runOnMain instead of running inside the
        // callback.
        AppExecutors.runOnMain(new StatusUpdateTask(this, xmlProperty));
    }

}
