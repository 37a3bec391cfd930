package com.evrerel.universalapp.smarthome;

import java.io.Serializable;

/**
 * One image of the phone's gallery: when it was taken (milliseconds, as text), where, and its file path.
 */
public class BaseImageInfo implements Serializable {

    private String createTime;
    private String longitude;
    private String latitude;
    private String path;

    public BaseImageInfo() {
    }

    public BaseImageInfo(String createTime, String longitude, String latitude, String path) {
        this.createTime = createTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.path = path;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getPath() {
        return path;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
