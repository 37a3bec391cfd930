/*
 * URI constants for the camera content provider: the authority, its content base URI and the
 * screenshot URI under it.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.data.provider.contract;

import android.net.Uri;

/**
 * 摄像头内容提供者 Uri
 */
public class CameraProviderContract {

    public static String authority = "com.evrerel.universalapp.smarthome.camera.provider";
    public static Uri baseUri = Uri.parse("content://" + authority);

    public static class Screenshot {


        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "screenshot");

    }

}
