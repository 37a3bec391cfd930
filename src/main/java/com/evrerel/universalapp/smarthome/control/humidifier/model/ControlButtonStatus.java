package com.evrerel.universalapp.smarthome.control.humidifier.model;

/**
 * The three looks of a control button: normal, selected, and disabled (offline, child lock, or
 * powered off).
 */
public enum ControlButtonStatus {
    NORMAL,
    SELECTED,
    DISABLE
}
