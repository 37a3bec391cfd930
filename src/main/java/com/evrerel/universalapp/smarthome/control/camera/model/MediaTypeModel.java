package com.evrerel.universalapp.smarthome.control.camera.model;

/**
 * A media filter of the local album: 0 photos, 1 videos, anything else all.
 */
public class MediaTypeModel {

    private int type;

    public MediaTypeModel() {
    }

    public MediaTypeModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
