/*
 * Opens a Camera2 device by the fixed id "0" or "1" and streams a repeating preview request into a
 * caller-supplied SurfaceTexture, with every camera callback delivered on a background handler
 * thread. startPreview stores the context, texture and size and calls openCamera. openCamera leads
 * to onOpened, which calls tackPreview to build the request and session, and then to onConfigured,
 * which sets continuous autofocus and starts the repeating request. changeCamera closes the
 * device, flips the id and reopens with a new texture and the stored size. setFlashLight reuses
 * the stored builder and session.
 */
package com.galsania.avlib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Collections;

@SuppressLint("NewApi")
public class Camera2Utils {
    /**
     * The handler thread starts here, so every camera callback runs off the caller's thread from
     * the start.
     */
    public Camera2Utils() {
        startBackgroundThread();
    }

    private CameraDevice cameraDevice;
    private CaptureRequest.Builder previewRequestBuilder;
    private CameraCaptureSession cameraCaptureSession;
    private Size previewSize;
    /**
     * False selects id "0"; changeCamera flips it.
     */
    private boolean isFontCamera = false;
    private HandlerThread handlerThread;
    private Handler handler;
    private CameraManager cameraManager;
    private int previewWight = 0;
    private int previewHeight = 0;
    private Context context;
    private SurfaceTexture surfaceTexture;


    /**
     * Needs startPreview to have run first, because context and cameraManager are set there;
     * without CAMERA permission it returns silently and no preview starts.
     */
    private void openCamera() {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cameraManager.openCamera(getCameraId(), cameraDeviceStateCallback, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every openCamera, createCaptureSession and setRepeatingRequest call is given this
     * looper-backed handler.
     */
    private void startBackgroundThread() {
        handlerThread = new HandlerThread("CAMERA2");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private void stopBackgroundThread() {
        // quitSafely lets already queued callbacks finish, and join waits for the thread to end
        // before the references are cleared.
        handlerThread.quitSafely();
        try {
            handlerThread.join();
            handlerThread = null;
            handler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The session lists only the texture's surface; its outcome arrives in
     * captureSessionStateCallback.
     */
    private void tackPreview(CameraDevice device) throws CameraAccessException {
        this.cameraDevice = device;
        // Sizes the texture's buffers to the width and height given to startPreview.
        surfaceTexture.setDefaultBufferSize(previewWight, previewHeight);
        previewRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        Surface previewSurface = new Surface(surfaceTexture);
        previewRequestBuilder.addTarget(previewSurface);
        device.createCaptureSession(Collections.singletonList(previewSurface), captureSessionStateCallback, handler);
    }

    private CameraDevice.StateCallback cameraDeviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice device) {
            try {
                tackPreview(device);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDisconnected(@NonNull CameraDevice device) {
            // This closes the passed device, and clears the field if onOpened stored this device.
            device.close();
            if (cameraDevice == device) {
                cameraDevice = null;
            }
        }

        @Override
        public void onError(@NonNull CameraDevice device, int error) {
            // Errors are handled like a disconnect; the error code is not used.
            onDisconnected(device);
        }
    };

    private CameraCaptureSession.StateCallback captureSessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            // If the device was closed before the session finished configuring, preview is not
            // started.
            if (cameraDevice == null) {
                return;
            }
            cameraCaptureSession = session;
            // Autofocus is set on the shared builder, so requests built later by setFlashLight
            // keep it.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            CaptureRequest previewRequest = previewRequestBuilder.build();

            try {
                session.setRepeatingRequest(previewRequest, captureCallback, handler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {

        }
    };

    /**
     * Uses the context, manager and size stored by startPreview, so startPreview must have run;
     * the old session reference stays until the next onConfigured replaces it.
     */
    public void changeCamera(SurfaceTexture t1) {
        stopPreview();
        isFontCamera = !isFontCamera;
        surfaceTexture = t1;
        openCamera();
    }

    /**
     * Nothing is done per frame beyond the base call.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);

        }
    };

    /**
     * Needs a configured session, because previewRequestBuilder and cameraCaptureSession are set
     * only in tackPreview and onConfigured.
     */
    public void setFlashLight(boolean isOpen) {
        if (isOpen) {
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else {
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
        CaptureRequest previewRequest = previewRequestBuilder.build();
        try {
            cameraCaptureSession.setRepeatingRequest(previewRequest, captureCallback, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a display rotation to degrees: 0 to 90, 90 to 0, 180 to 270 and 270 to 180.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    public void startPreview(Context context, SurfaceTexture surfaceTexture, int w, int h) {
        this.context = context;
        this.surfaceTexture = surfaceTexture;
        this.previewWight = w;
        this.previewHeight = h;
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        openCamera();
    }

    /**
     * Closing the device also ends its capture session; the repeating request stops with it.
     */
    public void stopPreview() {
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * The ids are fixed strings, not looked up from the camera manager's id list.
     */
    private String getCameraId() {
        return isFontCamera ? "1" : "0";
    }


}
