package com.evrerel.universalapp.smarthome.camera.manager;

/** Posted when the state of an hjkh camera changed; device lists redraw. */
public class HjkhDeviceEvent {
}
