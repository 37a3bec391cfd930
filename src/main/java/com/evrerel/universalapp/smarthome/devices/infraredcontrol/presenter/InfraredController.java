/*
 * Remote-control actions a TV infrared presenter must offer: load supported functions, step
 * channel or volume, send a control or number key, mute, and toggle power.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;

public interface InfraredController {

    void loadFunctionList();

    void stepChannel(int direction);

    void sendControl(IrCodeManager.TvControl tvControl);

    void setMute(String state);

    void togglePower();

    void sendNumberKey(IrCodeManager.TvControl tvControl);

    void stepVolume(int direction);

}
