package com.evrerel.universalapp.smarthome.guide.scan.capture.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of the guide's scan step: the scan page's camera, opened and closed as a driver.
 */
public class CameraManager2 extends com.evrerel.universalapp.smarthome.guide.scan.scanner.camera.CameraManager2 {

    public CameraManager2(Context context) {
        super(context);
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        openCamera(holder);
    }

    public void closeDriver() {
        closeCamera();
    }
}
