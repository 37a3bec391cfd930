package com.evrerel.universalapp.smarthome.guide.scan.scanner.decode;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.evrerel.universalapp.smarthome.guide.scan.scanner.camera.CameraManager2;
import com.google.zxing.Result;

/**
 * A page that scans codes with the camera: it gives the decoder its camera, the part of the frame
 * to read (crop rectangle, camera pixels of the portrait frame) and its handler, and gets the
 * decoded code.
 */
public interface CaptureView {

    void handleDecode(Result rawResult, Bundle bundle);

    Handler getHandler();

    CameraManager2 getCameraManager();

    Rect getCropRect();

    void setResult(int resultCode, Intent data);

    void finish();

    /**
     * Told when the light of the frames gets too weak (true) or good again (false).
     */
    void onCameraWeakLightEvent(boolean isWeak);
}
