package com.evrerel.universalapp.smarthome.devices.hemu.base;

/**
 * Implemented by the activity that hosts a Hemu camera fragment (BasicCameraFragment), which it
 * is bound to.
 */
public interface ICameraBindListener {
}
