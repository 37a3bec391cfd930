/*
 * Presenter contract for switching a smart-home device on or off, with BasePresenter's lifecycle
 * hooks.
 */
package com.evrerel.universalapp.smarthome.device.presenter;

import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.BasePresenter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public interface DeviceStatePresenter extends BasePresenter {

    public void setDeviceState(SmartHomeDevice device, boolean isChecked);

}
