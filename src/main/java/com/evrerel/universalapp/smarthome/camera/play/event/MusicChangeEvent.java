package com.evrerel.universalapp.smarthome.camera.play.event;

/** Posted when the camera's lullaby changed; the live page refreshes its music panel. */
public class MusicChangeEvent {
}
