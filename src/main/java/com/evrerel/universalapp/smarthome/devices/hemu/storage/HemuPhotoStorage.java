/*
 * Removes screenshot records from a content provider by their file path; deletePhoto simply
 * forwards to deleteByFilePath.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.storage;

import android.content.Context;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.provider.ProviderUris;
import com.evrerel.universalapp.smarthome.devices.hemu.log.HemuLogs;
import com.evrerel.universalapp.util.Logger2;

public class HemuPhotoStorage {
    public Logger2 logger;

    public HemuPhotoStorage() {
        this.logger = HemuLogs.cameraLogger(HemuPhotoStorage.class.getSimpleName());
    }

    public void deleteByFilePath(Context context, String targetPath) {
        // The path is passed as a bound argument, so it is matched literally as one value. An
        // exception from the resolver is printed, not thrown, so the caller is not told of the
        // failure.
        String where = "_file_path" + " = ? ";
        String[] selectionArgs = new String[1];
        selectionArgs[0] = targetPath;
        try {
            context.getContentResolver().delete(ProviderUris.ScreenshotUri.uri, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Forgets the screenshot or video saved at this path (its row of the screenshot store). */
    public void deletePhoto(Context context, String path) {
        deleteByFilePath(context, path);
    }
}
