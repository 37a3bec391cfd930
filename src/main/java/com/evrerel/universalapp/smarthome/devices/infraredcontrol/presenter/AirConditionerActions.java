/*
 * Key actions a control screen can trigger on an air conditioner: power toggle, temperature step,
 * mode cycle and fan-speed cycle.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;

public interface AirConditionerActions {
    void togglePower();

    void adjustTemperature(InfraredManager.AirConditionerKey action);

    void switchMode();

    void switchWindSpeed();
}
