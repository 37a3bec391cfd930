/*
 * Declares one callback that hands a back-button press to whatever implements it.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

public interface CameraBackFragmentInterface {
    /**
     * 回退按钮处理
     */
    void onBackPressed();
}
