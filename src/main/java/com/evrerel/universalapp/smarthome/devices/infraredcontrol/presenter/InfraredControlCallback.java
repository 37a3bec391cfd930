package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;

/**
 * Commands of the infrared control list (TV and air conditioner keys, and loading the remotes). Where present, the type argument is
 * whatever string the caller passes with the selection.
 */
public interface InfraredControlCallback {

    void changeChannel(int channel, String type);

    void changeVolume(int code, String type);

    void sendTvControl(IrCodeManager.TvControl tvControl, String type);

    void switchTvPower(String type);

    void switchWindSpeed(String type);

    void sendAirConditionerKey(InfraredManager.AirConditionerKey key, String type);

    void setMode(String mode);

    void switchTvMute(String function);

    void loadDeviceList(String key);

    void switchAirConditionerPower(String deviceId);
}
