package com.evrerel.universalapp.smarthome.camera.manager;

/** Posted when the state of a HeMu camera changed; device lists redraw. */
public class HemuDeviceEvent {
}
