/*
 * Plain Serializable holder for a face id, face name, picture URL, video URL and user id, with a
 * getter and setter per field and no other logic. Every field stays null until its setter runs.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

public class CameraTimeModel implements Serializable {

    private String faceId;
    private String faceName;
    private String picUrl;
    private String videoUrl;
    private String userId;

    public String getFaceId() {
        return faceId;
    }

    public String getFaceName() {
        return faceName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Setters take values as given, with no null or empty checks.
     */
    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
