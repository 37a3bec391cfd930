/*
 * Deletes stored notice rows through a content provider, matching both the device ID and the
 * account. The constructor only sets up a date format and a camera logger and marks the object as
 * not initialised.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.storage;

import android.content.Context;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.provider.ProviderUris;
import com.evrerel.universalapp.smarthome.devices.hemu.log.HemuLogs;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HemuDeviceStorage {
    public boolean initialized;
    public SimpleDateFormat dateFormat;
    public Logger2 logger;

    public HemuDeviceStorage() {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.logger = HemuLogs.cameraLogger(HemuDeviceStorage.class.getSimpleName());
        this.initialized = false;
    }

    public void deleteByDeviceAndAccount(Context context, String account, String deviceId) {
        // Both values are passed as bound arguments in the same order as the placeholders: device
        // ID first, then account. A failed delete is printed, not thrown.
        String where = "_device_id" + " = ? and " + "_account" + " =? ";
        String[] selectionArgs = new String[2];
        selectionArgs[0] = deviceId;
        selectionArgs[1] = account;
        try {
            context.getContentResolver().delete(ProviderUris.NoticeUri.uri, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
