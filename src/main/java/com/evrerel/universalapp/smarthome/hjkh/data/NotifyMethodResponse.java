package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The alarm notices of a camera.
 */
public class NotifyMethodResponse extends InnerBaseResult {
    private NotifyMethodEntity method;

    public NotifyMethodEntity getMethod() {
        return method;
    }

    public void setMethod(NotifyMethodEntity method) {
        this.method = method;
    }
}
