package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A face of a member: face_id once stored, img_url its picture.
 */
public class FaceEntity implements Serializable {
    private String face_id;
    private String img_url;

    public String getFace_id() {
        return face_id;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
