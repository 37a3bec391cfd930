package com.evrerel.universalapp.smarthome.guide.scan.capture.view;

import com.evrerel.universalapp.smarthome.guide.scan.capture.camera.CameraManager2;
import com.evrerel.universalapp.smarthome.guide.scan.scanner.decode.CaptureView;

/**
 * The guide's scan step, a capture page whose camera is opened as a driver.
 */
public interface ScanCodeView extends CaptureView {

    @Override
    CameraManager2 getCameraManager();
}
