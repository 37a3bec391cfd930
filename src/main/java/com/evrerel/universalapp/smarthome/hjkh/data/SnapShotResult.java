package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A camera snapshot the server took or keeps: url is where the picture can be loaded from.
 */
public class SnapShotResult implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "SnapShotResult{url='" + url + "'}";
    }
}
