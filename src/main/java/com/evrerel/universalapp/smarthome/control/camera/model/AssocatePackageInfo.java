package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

/**
 * The cloud package associated with a camera: status 1 means a package waits to be put to use,
 * and url is the page that does it.
 */
public class AssocatePackageInfo implements Serializable {

    private int status;
    private String url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
