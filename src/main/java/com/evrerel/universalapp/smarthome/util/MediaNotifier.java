package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.widget.Toast;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.ToastUtil2;

/**
 * Tells the user that a picture was saved to the phone's gallery.
 */
public class MediaNotifier {

    public static void notifyMediaSaved(Context context) {
        ToastUtil2.showSuccess(context, R.string.hardware_picture_saved_to_gallery, Toast.LENGTH_SHORT);
    }

    public static void notifyMedia(Context context) {
        notifyMediaSaved(context);
    }
}
