package com.evrerel.universalapp.smarthome.camera.manager;

/**
 * Posted when an SD camera's cover picture is known (or changed): which device, and the picture's
 * identifier and address. An empty device id only asks the lists to fetch the pictures again.
 */
public class SdCameraPicEvent {
    private final String deviceId;
    private final String picIdentifier;
    private final String picUrl;

    public SdCameraPicEvent(String deviceId, String picIdentifier, String picUrl) {
        this.deviceId = deviceId;
        this.picIdentifier = picIdentifier;
        this.picUrl = picUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPicIdentifier() {
        return picIdentifier;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
