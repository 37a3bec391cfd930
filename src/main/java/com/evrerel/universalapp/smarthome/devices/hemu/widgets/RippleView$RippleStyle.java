/*
 * Declares two style constants, FILL and STROKE.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

public enum RippleView$RippleStyle {
    FILL,
    STROKE
}
