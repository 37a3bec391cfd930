/*
 * Runs on the main thread with one property result for a DevicePropertyListener: it records the
 * property name and derived switch state on the pending status, caches that status in the shared
 * map, then draws the row.
 */
package com.evrerel.universalapp.devicelist.helper;

import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

class StatusUpdateTask implements Runnable {
    public final DevicePropertyListener listener;
    public final XmlProperty property;

    public StatusUpdateTask(DevicePropertyListener listener, XmlProperty xmlProperty) {
        this.listener = listener;
        this.property = xmlProperty;
    }

    @Override
    public void run() {
        // With a null property the status gets no property name, so applyStatusViews hides the
        // switch, but the status is still cached.
        if (property != null) {
            String paramKey = property.getName();
            String paramValue = SmartHomeDeviceUtil.getParameterValue(paramKey, this.listener.device.getParameters());
            boolean isProtective = SmartHomeDeviceUtil.isProtectionActive(this.listener.device.getDeviceTypeId(), paramKey, paramValue);
            this.listener.status.setSwitchOn(isProtective);
            this.listener.status.setPropertyName(paramKey);

        }
        if (this.listener.statusMap != null)
            this.listener.statusMap.put(this.listener.device.getId(), listener.status);
        DeviceStatusHelper.applyStatusViews(this.listener.device, this.listener.switchOn, this.listener.status, this.listener.switchView, this.listener.statusView, this.listener.statusContainer);
    }
}
