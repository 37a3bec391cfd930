package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A share campaign window of the camera list; state 1 shows it.
 */
public class ShareWindowModel implements Serializable {
    private int state;
    private String image;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
