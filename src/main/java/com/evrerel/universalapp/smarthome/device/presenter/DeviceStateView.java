/*
 * Empty view interface held by the device-state presenter; it declares no methods.
 */
package com.evrerel.universalapp.smarthome.device.presenter;

public interface DeviceStateView {
}
