/*
 * Wraps one CameraInfo so the pager adapter can keep, page and swap cameras as list items.
 */
package com.evrerel.universalapp.smarthome.multiplayer.view;

import com.v2.nhe.model.CameraInfo;

public class CameraItem {

    public CameraInfo cameraInfo;

    public CameraItem(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }
}
