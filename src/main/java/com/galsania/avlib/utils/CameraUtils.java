/*
 * Drives the legacy android.hardware.Camera API: it opens camera index 0 or 1 and runs a 640x480
 * NV21 preview into a SurfaceTexture. Frames go to the PreviewCallback given to the constructor.
 * openPreview opens and configures; changeCamera stops, flips the front flag and reopens;
 * stopPreview releases the camera. The display rotation comes from the rotation set with
 * setDefaultRote and the sensor orientation; setFlashLight toggles torch mode where it is listed.
 */
package com.galsania.avlib.utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

public class CameraUtils {
    /**
     * 默认宽度
     **/
    public static final int DEFAULT_VIDEO_WIDTH = 640;
    /**
     * 默认高度
     **/
    public static final int DEFAULT_VIDEO_HEIGHT = 480;
    private boolean isFontCamera = false;
    private boolean isAutoFocus = true;
    /**
     * Set once preview has been configured, so a later configure first stops the running preview;
     * cleared by stopPreview.
     */
    private boolean isPreviewing = false;
    /**
     * Last computed rotation in degrees, used both for display orientation and for the rotation
     * parameter.
     */
    private int result;
    private Camera.PreviewCallback callback;
    /**
     * Expected to be a Surface.ROTATION_ constant; any other value is treated as 0 degrees.
     */
    private int defaultRote = 0;

    public CameraUtils(Context context, Camera.PreviewCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private Camera camera;

    private Context context;

    /**
     * An open failure is only logged and camera keeps its earlier value, which is null after
     * stopPreview, so prviewCameraSet then returns early.
     */
    private void openCamera(int cameraIndex) {
        try {
            camera = Camera.open(cameraIndex);
        } catch (Exception e) {
            LogUtils.exception(e);
        }
    }

    private void prviewCameraSet(SurfaceTexture surfaceTexture) {

        if (camera == null) {
            return;
        }
        if (isPreviewing) {
            camera.stopPreview();
        }
        isPreviewing = true;
        String focusMode;
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        // If the device does not support this size, setParameters below can throw; the exception
        // is caught and only logged.
        parameters.setPreviewSize(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        String focusMode1 = parameters.getFocusMode();
        // Front camera uses FIXED if listed, else AUTO; back camera uses CONTINUOUS_PICTURE if
        // listed and isAutoFocus is set, else AUTO. AUTO itself is never checked.
        if (isFontCamera) {
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                focusMode = Camera.Parameters.FOCUS_MODE_FIXED;
            } else {
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            }
        } else {
            if (isAutoFocus) {
                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                } else {
                    focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
                }
            } else {
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            }
        }
        parameters.setFocusMode(focusMode);
        // Must run before the rotation is written, since it sets result; the index matches the one
        // openPreview opened.
        setCameraDisplayOrientation(isFontCamera ? 1 : 0);
        parameters.set("rotation", result);
        parameters.setRotation(result);
        try {
            // The callback and texture are attached before startPreview, so frames reach the
            // callback from the first one.
            camera.setPreviewCallback(callback);
            camera.setPreviewTexture(surfaceTexture);
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            LogUtils.exception(e);
        }
    }

    /**
     * Example: a back camera with sensor orientation 90 and ROTATION_0 gives (90-0+360)%360 = 90;
     * a front camera with orientation 270 and ROTATION_90 gives (270+90)%360 = 0, then (360-0)%360
     * = 0.
     */
    private void setCameraDisplayOrientation(int cameraId) {
        int degrees = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        switch (defaultRote) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;

        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * The current camera is released before the other index is opened; the device allows only one
     * open client per camera.
     */
    public void changeCamera(SurfaceTexture surfaceTexture) {
        stopPreview();
        isFontCamera = !isFontCamera;
        openPreview(surfaceTexture);
    }

    /**
     * If opening fails, nothing previews and no error reaches the caller.
     */
    public void openPreview(SurfaceTexture surfaceTexture) {
        openCamera(isFontCamera ? 1 : 0);
        prviewCameraSet(surfaceTexture);
    }

    public void setFlashLight(boolean isOpen) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            //判断是否存在闪光灯
            PackageManager packageManager = context.getPackageManager();
            FeatureInfo[] systemAvailableFeatures = packageManager.getSystemAvailableFeatures();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // The flash mode is changed only if the system lists a camera flash and the open camera
            // lists torch mode (a front camera without a flash lists none). Otherwise the
            // parameters are written back unchanged.
            for (FeatureInfo featureInfo : systemAvailableFeatures) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(featureInfo.name) && flashModes != null
                        && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    if (isOpen) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                }
            }
            // Written back even when no torch-capable flash was found, in which case nothing
            // changes.
            camera.setParameters(parameters);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            // Clears the frame callback before release so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            isPreviewing = false;
        }
    }

    public boolean isFontCamera() {
        return isFontCamera;
    }

    /**
     * Read only when preview is configured, so it takes effect on the next openPreview or
     * changeCamera.
     */
    public void setDefaultRote(int defaultRote) {
        this.defaultRote = defaultRote;
    }

}
