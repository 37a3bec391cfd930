/*
 * Two independent flags, both false on construction; each setter changes only its own flag, and
 * nothing ties the upload flag to the recognition switch.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

/**
 * 摄像机人脸识别开关属性模型
 */

public class CameraFaceRecgModel {
    private boolean isOpen;                     //是否开启人脸识别功能
    private boolean isUploadBasePhoto;          //是否上传底片

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isUploadBasePhoto() {
        return isUploadBasePhoto;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setUploadBasePhoto(boolean uploadBasePhoto) {
        isUploadBasePhoto = uploadBasePhoto;
    }


}
