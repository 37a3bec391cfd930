package com.evrerel.universalapp.smarthome.camera.manager;

/**
 * Posted on the EventBus when the camera devices have been synced again; the device home
 * (MyDeviceFragment) listens for it.
 */
public class DeviceRefreshEvent {
}
