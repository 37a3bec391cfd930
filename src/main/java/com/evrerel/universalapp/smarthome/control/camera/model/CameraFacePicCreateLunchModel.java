/*
 * Gathers the values that the face-photo creation screen needs at start, as a Serializable object
 * so it can be stored or passed on through Java serialization. Fields are plain, with no
 * validation. The no-argument constructor leaves every string null and isEdit false.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

/**
 * 创建面孔照片页面启动需要保存的model
 */
public class CameraFacePicCreateLunchModel implements Serializable {
    private String headIconPath;        // 头像路径
    private String name;                // 面孔名称
    private String macId;
    private String faceId;              // 面孔id
    private String userId;
    private boolean isEdit;             // 是否为编辑流程，默认否

    public CameraFacePicCreateLunchModel() {
    }

    /**
     * The argument order is headIconPath, name, faceId, macId, userId, which differs from the
     * field order; the four strings share a type, so swapped arguments still compile.
     */
    public CameraFacePicCreateLunchModel(String headIconPath, String name, String faceId, String macId, String userId, boolean isEdit) {
        this.headIconPath = headIconPath;
        this.name = name;
        this.faceId = faceId;
        this.macId = macId;
        this.userId = userId;
        this.isEdit = isEdit;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getHeadIconPath() {
        return headIconPath;
    }

    public String getMacId() {
        return macId;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setHeadIconPath(String headIconPath) {
        this.headIconPath = headIconPath;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
