package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

/**
 * The renewal offer of a time-track package: the tip shown under its dates and the page that
 * renews it.
 */
public class TimeTrackDetailRenewModel implements Serializable {

    private String tip;
    private String url;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
