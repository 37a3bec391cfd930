package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A poster of the camera time-track page.
 */
public class CameraTimePosterModel implements Serializable {
    private String title;
    private String subTitle;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
