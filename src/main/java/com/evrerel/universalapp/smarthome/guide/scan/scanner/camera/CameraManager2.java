package com.evrerel.universalapp.smarthome.guide.scan.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for a scan page, shows its preview on the page's surface, hands single
 * preview frames (NV21, landscape) to a handler for decoding, and switches the torch.
 */
@SuppressWarnings("deprecation")
public class CameraManager2 {

    private static final int DEFAULT_PREVIEW_WIDTH = 640;
    private static final int DEFAULT_PREVIEW_HEIGHT = 480;

    private final Context mContext;
    private Camera mCamera;
    private Point mCameraResolution;
    private boolean mPreviewing;
    private boolean mTorchOn;

    public CameraManager2(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Opens the camera and starts its preview on holder.
     */
    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        if (mCamera != null) {
            return;
        }
        Camera camera = Camera.open();
        if (camera == null) {
            throw new IOException("no camera");
        }
        mCamera = camera;
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (size == null && sizes != null && !sizes.isEmpty()) {
            size = sizes.get(0);
        }
        if (size != null) {
            mCameraResolution = new Point(size.width, size.height);
        } else {
            // A camera that names no preview size is asked for VGA.
            parameters.setPreviewSize(DEFAULT_PREVIEW_WIDTH, DEFAULT_PREVIEW_HEIGHT);
            camera.setParameters(parameters);
            mCameraResolution = new Point(DEFAULT_PREVIEW_WIDTH, DEFAULT_PREVIEW_HEIGHT);
        }
        camera.setPreviewDisplay(holder);
        startPreview();
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    public synchronized void closeCamera() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
            mTorchOn = false;
        }
    }

    /**
     * The preview size in camera (landscape) pixels, null before the camera opens.
     */
    public Point getCameraResolution() {
        return mCameraResolution;
    }

    /**
     * The next preview frame goes to handler as message what (obj the NV21 bytes, arg1 and arg2
     * the frame width and height).
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Point resolution = mCameraResolution;
                if (handler != null && resolution != null && data != null) {
                    handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                }
            }
        });
    }

    public synchronized void setTorch(boolean on) {
        if (mCamera == null || on == mTorchOn) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
        mTorchOn = on;
    }

    public synchronized boolean isTorchOn() {
        return mTorchOn;
    }
}
