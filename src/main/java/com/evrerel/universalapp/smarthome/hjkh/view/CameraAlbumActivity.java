package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlbumActivity;
import com.v2.nhe.model.CameraInfo;

/**
 * The album of one camera, opened from the camera pages: the app's album (AlbumActivity) on the
 * pictures (tab 0) or the videos (tab 1) that were taken from that camera.
 */
public class CameraAlbumActivity extends AlbumActivity {

    /** Tab of the videos; any other tab opens the pictures. */
    public static final int TAB_VIDEO = 1;

    public static void launch(Context context, DeviceInfoWrapper device, int tab) {
        launch(context, device, tab, device == null ? -1 : device.getDeviceType());
    }

    public static void launch(Context context, DeviceInfoWrapper device, int tab, int deviceTypeId) {
        if (device == null) {
            return;
        }
        start(context, device.getId(), device.getDeviceName(), tab, deviceTypeId);
    }

    /** Opens the album of the camera with this device id (its name is the camera's, when known). */
    public static void launch(Context context, String deviceId, int tab, int deviceTypeId) {
        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
        start(context, deviceId, cameraInfo == null ? "" : cameraInfo.getName(), tab, deviceTypeId);
    }

    private static void start(Context context, String deviceId, String deviceName, int tab, int deviceTypeId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CameraAlbumActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_device_name", deviceName);
        intent.putExtra("open_album_video", tab == TAB_VIDEO);
        intent.putExtra("device.type.id", deviceTypeId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
