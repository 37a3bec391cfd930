package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A place a camera may be put (baby room, living room...).
 */
public class DevicePostionModel {
    private int id;
    private String position;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
