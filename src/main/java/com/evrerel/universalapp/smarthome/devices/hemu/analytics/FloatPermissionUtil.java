package com.evrerel.universalapp.smarthome.devices.hemu.analytics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.base.ActivityStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The floating window of the camera pages (download progress, small player): whether the app may
 * draw over other apps, whether a page is the one in front, and saving a video's thumbnail.
 */
public class FloatPermissionUtil {

    /** Whether the app may show a floating window (the overlay permission). */
    public static boolean hasPermission(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }

    public static boolean checkPermission(Context context) {
        return hasPermission(context);
    }

    public static boolean checkFloatPermission(Context context) {
        return hasPermission(context);
    }

    public static boolean hasFloatPermission() {
        return hasPermission(AppContextHolder.getInstance().getAppContext());
    }

    public static boolean isAllowed() {
        return hasFloatPermission();
    }

    /** Whether the page in front is the activity of that simple class name. */
    public static boolean isActivityForeground(Context context, String activitySimpleName) {
        Activity current = ActivityStack.currentActivity();
        return current != null && current.getClass().getSimpleName().equals(activitySimpleName);
    }

    /** Writes the bitmap as a JPEG named fileName into dir (made if missing); false when it cannot be written. */
    public static boolean saveBitmap(String dir, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
