package com.evrerel.universalapp.smarthome.camera.common.event;

/** Posted when a camera's cloud storage state changed; the open-cloud guide closes. */
public class CloudStateEvent {
}
