package com.evrerel.universalapp.smarthome.control.camera.model;

/**
 * The server's check of an uploaded standard face picture: code 0 passes and carries the stored
 * picture's URL; any other code carries the reason in msg.
 */
public class CameraFaceStandardPictureModel {

    private int code = -1;
    private String msg;
    private String picUrl;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
