package com.evrerel.universalapp.sdk;

/**
 * Posted when the user has left a device that was shared with them.
 */
public class QuitShareEvent {
    private final String deviceId;

    public QuitShareEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
