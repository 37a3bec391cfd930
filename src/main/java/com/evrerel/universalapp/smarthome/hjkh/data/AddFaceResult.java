package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Face upload answer: face_id of the stored face.
 */
public class AddFaceResult extends InnerBaseResult {
    private String face_id;

    public String getFace_id() {
        return face_id;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }
}
