package com.evrerel.universalapp.smarthome.model;

/**
 * What a controllable device offers: switching it on or off and sending it a raw control command.
 */
public interface DeviceControlBehavior {

    void powerOn();

    void powerOff();

    void sendControlCommand(String action);
}
