package com.belvilor.http.protocol.record;

/**
 * A camera in the camera list of a record query.
 */
public class CameraBean {

    private String cameraId;

    public CameraBean(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraId() {
        return cameraId;
    }
}
