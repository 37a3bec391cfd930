/*
 * Listener passed to the property fetch in TypeDeviceSharedHolder.updateView. It keeps the row's
 * holder and device together so the fetched property can be applied to that pair when the reply
 * comes.
 */
package com.evrerel.universalapp.devicelist.adapter;

import com.evrerel.universalapp.smarthome.http.model.GetPropertyListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.util.AppExecutors;

class InstantViewUpdater implements GetPropertyListener {

    public final TypeDeviceSharedHolder holder;
    public final SmartHomeDevice device;

    public InstantViewUpdater(TypeDeviceSharedHolder holder, SmartHomeDevice smartHomeDevice) {
        this.holder = holder;
        this.device = smartHomeDevice;
    }

    @Override
    public void getDeviceProperty(XmlProperty xmlProperty) {
        // Views must only be touched on the main thread, so the property is wrapped in a runnable
        // and posted there instead of being drawn here.
        AppExecutors.postMain(new InstantViewRunnable(this, xmlProperty));
    }
}
