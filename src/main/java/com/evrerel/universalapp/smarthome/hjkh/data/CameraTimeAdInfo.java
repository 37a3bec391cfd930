package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A notice shown once on the camera time-track page: type 0 is a function notice, other types a
 * recommendation; action is the page it opens.
 */
public class CameraTimeAdInfo implements Serializable {
    private String id;
    private int type;
    private String title;
    private String subTitle;
    private String imageUrl;
    private String button;
    private String action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
