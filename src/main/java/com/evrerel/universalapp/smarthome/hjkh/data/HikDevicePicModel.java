package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A camera whose list picture comes from the vendor's picture service (picIdentifier).
 */
public class HikDevicePicModel extends BindedDeviceModel {
    private String picIdentifier;
    private String picUrl;

    public String getPicIdentifier() {
        return picIdentifier;
    }

    public void setPicIdentifier(String picIdentifier) {
        this.picIdentifier = picIdentifier;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
