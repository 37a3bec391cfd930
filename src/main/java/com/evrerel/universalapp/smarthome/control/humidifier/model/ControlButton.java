package com.evrerel.universalapp.smarthome.control.humidifier.model;

/**
 * A button that sends one control: the parameter key and the value it sets.
 */
public interface ControlButton {

    String getControlkey();

    String getControlValue();
}
