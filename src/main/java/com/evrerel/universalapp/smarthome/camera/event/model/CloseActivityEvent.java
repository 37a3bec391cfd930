package com.evrerel.universalapp.smarthome.camera.event.model;

/** Asks the playback page to close. */
public class CloseActivityEvent {
}
