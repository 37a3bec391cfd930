package com.evrerel.universalapp.smarthome.util;

import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Which parameters of a device type keep a history, as its device model XML marks them (isHistory).
 */
public class DeviceParamUtil {

    /** The names of the type's history parameters; empty when the type has no model. */
    public static List<String> getHistoryParamTypes(int deviceTypeId) {
        List<String> names = new ArrayList<>();
        DeviceModel model = SmartHomeDeviceManager.getInstance().getDeviceModelByTypeId(deviceTypeId);
        if (model != null && model.getPropertys() != null) {
            for (XmlProperty property : model.getPropertys()) {
                if (property != null && property.isHistory() && property.getName() != null) {
                    names.add(property.getName());
                }
            }
        }
        return names;
    }
}
