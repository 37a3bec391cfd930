/*
 * Works out a device row's online state and switch state and draws them into list-item views,
 * using a map of DeviceStatus2 keyed by device id as a cache between binds. On the first bind of a
 * device no entry exists, so a fresh status is built and a property fetch is started;
 * DevicePropertyListener and StatusUpdateTask then fill in the property name and switch flag, put
 * the status in the map and call applyStatusViews. Later binds find the cached status, refresh it
 * and draw it at once. replaceDeviceTokens separately fills device placeholders in page URLs.
 */
package com.evrerel.universalapp.devicelist.helper;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.devicelist.model.DeviceStatus2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.v2.nhe.model.CameraInfo;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceStatusHelper {

    // Fills the ${deviceId}, ${deviceTypeId} and ${macId} placeholders of the url with the device's values.
    public static String replaceDeviceTokens(String url, SmartHomeDevice smartHomeDevice) {
        if (smartHomeDevice == null) {
            return url;
        }

        // Each placeholder is tested with find() before replaceAll, so a URL without it passes
        // through untouched; the dollar sign and braces are escaped so they match literally.
        String reg = "(\\$\\{deviceId\\})";
        try {
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(url);
            boolean rs = matcher.find();
            if (rs) {
                url = matcher.replaceAll(smartHomeDevice.getId());
            }

            reg = "(\\$\\{deviceTypeId\\})";
            pattern = Pattern.compile(reg);
            matcher = pattern.matcher(url);
            rs = matcher.find();
            if (rs) {
                // Appending "" turns the numeric type id into the replacement string.
                url = matcher.replaceAll(smartHomeDevice.getDeviceTypeId() + "");
            }

            reg = "(\\$\\{macId\\})";
            pattern = Pattern.compile(reg);
            matcher = pattern.matcher(url);
            rs = matcher.find();
            if (rs) {
                // The mac value is the third dash-separated part of the id, e.g. "a-b-c" gives
                // "c"; any other number of parts gives an empty replacement, and an empty id
                // leaves the placeholder in place.
                String id = smartHomeDevice.getId();
                if (!TextUtils.isEmpty(id)) {
                    String[] split = id.split("-");
                    String mac = "";
                    if (split != null && split.length == 3) {
                        mac = split[2];
                    }
                    url = matcher.replaceAll(mac);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }


    public static void bindDeviceStatus(SmartHomeDevice device, TextView txtDeviceDesc, View shakeStatusView, TextView txtShakeStatus, View rlShakeStatus, ImageView imgDeviceSwitch, HashMap<String, DeviceStatus2> statusMap) {

        // Compatible device types always count as online; for others the camera info from
        // SDIotManager decides when present, otherwise the device's own connected flag.
        boolean online;
        if (SmartHomeDeviceUtil.isCompatibleDevice(device.getDeviceTypeId())) {
            online = true;
        } else {
            CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(device.getId());
            if (cameraInfo != null) {
                online = cameraInfo.isOnline();
            } else {
                online = device.isConnected();
            }
        }
        DeviceStatus2 deviceStatus = null;
        if (statusMap != null)
            deviceStatus = statusMap.get(device.getId());

        // Cached path: the switch is recomputed from the device's current parameters only when
        // online and a property name is already known, and the status text is reset on every bind.
        if (deviceStatus != null) {
            if (online && !TextUtils.isEmpty(deviceStatus.getPropertyName())) {
                String paramValue = SmartHomeDeviceUtil.getParameterValue(deviceStatus.getPropertyName(), device.getParameters());
                boolean isProtective = SmartHomeDeviceUtil.isProtectionActive(device.getDeviceTypeId(), deviceStatus.getPropertyName(), paramValue);
                deviceStatus.setSwitchOn(isProtective);
            }
            if (online) {
                deviceStatus.setStatusText("在线");
            } else {
                deviceStatus.setStatusText("离线");
            }
            applyStatusViews(device, online, deviceStatus, imgDeviceSwitch, txtShakeStatus, rlShakeStatus);
        } else {
            // First-bind path: this status is not put in the map here, so until StatusUpdateTask
            // caches it, every later bind of the device comes back here and starts another fetch;
            // nothing is drawn until the callback runs.
            deviceStatus = new DeviceStatus2();
            deviceStatus.setDeviceId(device.getId());
            if (online) {
                deviceStatus.setStatusText("在线");
            } else {
                deviceStatus.setStatusText("离线");
            }
            // The listener keeps the row views and the online flag so the callback can draw
            // exactly this row.
            SmartHomeDeviceManager.getInstance().fetchDeviceProperty(device.getDeviceTypeId(), new DevicePropertyListener(device,
                    deviceStatus, statusMap, online, imgDeviceSwitch, txtShakeStatus, rlShakeStatus));
        }
    }


    /**
     * The status text shows only for non-compatible devices. The switch shows only when online and
     * a property name is known. Text colour and dot follow the online
     * argument.
     */
    public static void applyStatusViews(SmartHomeDevice device, boolean online, final DeviceStatus2 deviceStatus, ImageView imgDeviceSwitch, TextView txtShakeStatus, View rlShakeStatus) {
        // Compatible types hide the text entirely; all others show the status text tinted and
        // dotted by the online flag.
        boolean isCompatibleDevice = SmartHomeDeviceUtil.isCompatibleDevice(device.getDeviceTypeId());
        if (isCompatibleDevice) {
            txtShakeStatus.setVisibility(View.GONE);
        } else {
            txtShakeStatus.setVisibility(View.VISIBLE);
            txtShakeStatus.setText(deviceStatus.getStatusText());
            if (online) {
                txtShakeStatus.setTextColor(CommonResource.getInstance().getContext().getResources().getColor(R.color.sm_online));
                Drawable drawableVie2w = CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_online);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first or the dot would not appear.
                drawableVie2w.setBounds(0, 0, drawableVie2w.getMinimumWidth(), drawableVie2w.getMinimumHeight());
                txtShakeStatus.setCompoundDrawables(drawableVie2w, null, null, null);
            } else {
                txtShakeStatus.setTextColor(CommonResource.getInstance().getContext().getResources().getColor(R.color.hejiaqin_offline_color));
                Drawable drawableVie2w = CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_offline);
                drawableVie2w.setBounds(0, 0, drawableVie2w.getMinimumWidth(), drawableVie2w.getMinimumHeight());
                txtShakeStatus.setCompoundDrawables(drawableVie2w, null, null, null);
            }
        }
        // The switch is hidden when offline or when no property name has been learned yet;
        // otherwise its background reflects isSwitchOn.
        if (!online || TextUtils.isEmpty(deviceStatus.getPropertyName())) {
            imgDeviceSwitch.setVisibility(View.GONE);
        } else {
            imgDeviceSwitch.setVisibility(View.VISIBLE);
            imgDeviceSwitch.setBackgroundResource(deviceStatus.isSwitchOn() ? R.drawable.hardware_kaiguang_on : R.drawable.hardware_kaiguang_off);
            imgDeviceSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Sets the description text and loads the thumbnail for the device's type id.
     */
    public static void bindDeviceDesc(SmartHomeDevice device, TextView txtDeviceDesc, ImageView imgFence, TextView txtDeviceColor, View rlDeviceColor) {
        txtDeviceDesc.setText(device.getDesc());
        SmartHomeIcons.loadTemplateThumb(imgFence, String.valueOf(device.getDeviceTypeId()));
    }
}
