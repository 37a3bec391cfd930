package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;

/**
 * Callbacks for selections made on infrared control screens. Where present, the type argument is
 * whatever string the caller passes with the selection.
 */
public interface InfraredControlCallback {

    void onChannelSelected(int channel, String type);

    void onCodeSelected(int code, String type);

    void onTvControlSelected(IrCodeManager.TvControl tvControl, String type);

    void onPowerSelected(String type);

    void onOperationSelected(String type);

    void onAirConditionerKeySelected(InfraredManager.AirConditionerKey key, String type);

    void setMode(String mode);

    void onFunctionSelected(String function);

    void onKeyClicked(String key);

    void onDeviceSelected(String deviceId);
}
