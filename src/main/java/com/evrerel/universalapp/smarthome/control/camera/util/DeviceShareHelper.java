/*
 * Opens device sharing by firing an ACTION_VIEW intent on a link built from the app's configured
 * scheme, so whichever activity handles that link receives the device's id, type and description.
 */
package com.evrerel.universalapp.smarthome.control.camera.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * 设备分享
 */

public class DeviceShareHelper {

    public static void shareDevice(Context context, SmartHomeDevice shareDevice) {
        if (context == null || shareDevice == null) {
            return;
        }
        // Only the description is URL-encoded.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(BaseConfig.appScheme + "://hejiaqin/shareDevice?" + "deviceId=" + shareDevice.getId() + "&" + "deviceType=" + shareDevice.getDeviceTypeId() + "&" + "deviceName=" + Uri.encode(shareDevice.getDesc()) + "&type=" + "2"));
        context.startActivity(intent);
    }
}
