/*
 * Picks the presenter for a control screen: an AirConditionerController when a ControlModel is
 * given, otherwise the plain DevicePollingController; type is not consulted and param is passed on
 * as the device id.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.presenter;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.ControlPresenter;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.ControlView;
import com.evrerel.universalapp.smarthome.model.ControlModel;

public class ControllerFactory {

    public static ControlPresenter create(ControlView view, int type, String param, ControlModel controlModel) {
        if (controlModel != null) {
            return new AirConditionerController(view, param, controlModel);
        } else {
            return new DevicePollingController(view, param);
        }
    }
}
