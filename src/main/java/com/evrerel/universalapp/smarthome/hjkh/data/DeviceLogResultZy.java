/*
 * Holds two independent URL strings, accessUrl and url, with plain getters and setters that store
 * and return them unchanged.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class DeviceLogResultZy {

    private String accessUrl;
    private String url;

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
