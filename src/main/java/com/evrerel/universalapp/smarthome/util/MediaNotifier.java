package com.evrerel.universalapp.smarthome.util;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.ToastUtil2;

/**
 * Tells the user that a picture (the push settings' QR code) was saved to the phone's album.
 */
public class MediaNotifier {

    public static void notifySaved(Context context) {
        ToastUtil2.showToastRes(R.string.hardware_picture_saved_to_album);
    }
}
