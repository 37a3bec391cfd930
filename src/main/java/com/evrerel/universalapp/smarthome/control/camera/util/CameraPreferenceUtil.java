package com.evrerel.universalapp.smarthome.control.camera.util;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the camera preference pages share: the serial number behind a page's device id, the
 * device's online state and type, the 0..10000 region scale of the camera's picture, seek bar ticks
 * and a deep copy of a page's loaded list.
 */
public class CameraPreferenceUtil {

    /** Region coordinates are kept on this scale whatever the preview's size. */
    public static final int REGION_SCALE = 10000;

    /**
     * The serial number of the device a page was opened for, as {@link CameraDeviceUtils#getDeviceSn} gives it: the
     * serial of the cloud camera with that source id, or a bound device's id; "" when neither is known.
     */
    public static String getDeviceSn(String deviceId) {
        return CameraDeviceUtils.getDeviceSn(deviceId);
    }

    public static boolean isDeviceOnline(String serialNumber) {
        BindedDeviceModel device = DeviceManager.getInstance().findDeviceByMacId(serialNumber);
        if (device != null) {
            return device.getStatus() == DeviceStatus.online;
        }
        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfoBySn(serialNumber);
        return cameraInfo != null && cameraInfo.isOnline();
    }

    /** The smart-home device type of the device, 0 when it is not in the device list. */
    public static int getDeviceTypeId(String serialNumber) {
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(serialNumber);
        return device == null ? 0 : device.getDeviceTypeId();
    }

    public static void loadTemplateThumbnail(ImageView imageView, String templateId) {
        SmartHomeIcons.loadTemplateThumb(imageView, templateId);
    }

    /** The value of values nearest to value (the first of two equally near ones). */
    public static int snapToSeekBarValue(int value, List<Integer> values) {
        int best = values.isEmpty() ? value : values.get(0);
        for (Integer candidate : values) {
            if (Math.abs(candidate - value) < Math.abs(best - value)) {
                best = candidate;
            }
        }
        return best;
    }

    /** A point on the view, in pixels, on the 0..10000 scale of the camera's picture. */
    public static Point toNormalizedPoint(View view, Point point) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        return new Point((int) (point.x * 1.0f / width * REGION_SCALE), (int) (point.y * 1.0f / height * REGION_SCALE));
    }

    /** A point on the 0..10000 scale, in pixels of the view. */
    public static Point toPixelPoint(View view, Point point) {
        return new Point((int) (point.x * 1.0f / REGION_SCALE * view.getWidth()), (int) (point.y * 1.0f / REGION_SCALE * view.getHeight()));
    }

    /** A copy of the list whose elements share nothing with the original's. */
    public static <T> List<T> deepCopy(List<T> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        Class<?> elementClass = list.get(0).getClass();
        return gson.fromJson(gson.toJson(list), TypeToken.getParameterized(ArrayList.class, elementClass).getType());
    }
}
