package com.evrerel.universalapp.smarthome.camera.manager;

/** Posted when the list of SD cameras has been loaded; device lists rebuild their SD camera rows. */
public class SdCameraListEvent {
}
