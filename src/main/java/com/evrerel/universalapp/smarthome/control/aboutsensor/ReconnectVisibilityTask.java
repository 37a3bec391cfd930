/*
 * Shows the reconnect view and attaches the shared click listener only when the type's
 * deviceIoProtocol attribute is "100" and its dependencyDeviceTypes attribute is missing or empty.
 * Any other type, including one with no protocol attribute, hides the view. The attribute map must
 * not be null.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.text.TextUtils;
import android.view.View;

import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

class ReconnectVisibilityTask implements Runnable {
    private final ReconnectDataListener owner;
    private final SmartHomeDeviceType deviceType;

    public ReconnectVisibilityTask(ReconnectDataListener owner,SmartHomeDeviceType deviceType){
        this.owner = owner;
        this.deviceType = deviceType;
    }

    @Override
    public void run() {
        SmartHomeDeviceType.Attribute protocol = deviceType.getAttributeMap().get("deviceIoProtocol");
        SmartHomeDeviceType.Attribute dependency = deviceType.getAttributeMap().get("dependencyDeviceTypes");
        if (protocol != null && ("100".equals(protocol.getValue())) && (dependency == null || TextUtils.isEmpty(dependency.getValue()))) {
            owner.reconnectView.setVisibility(View.VISIBLE);
            owner.reconnectView.setOnClickListener(owner.clickListener);
        } else {
            owner.reconnectView.setVisibility(View.GONE);
        }
    }
}
