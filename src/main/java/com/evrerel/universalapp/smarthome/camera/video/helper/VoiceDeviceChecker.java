package com.evrerel.universalapp.smarthome.camera.video.helper;

import android.os.Build;

/**
 * Which phone maker this is: Xiaomi and vivo stop background apps unless the user allows them,
 * so the camera list asks for that permission there.
 */
public class VoiceDeviceChecker {

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
