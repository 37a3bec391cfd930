package com.evrerel.universalapp.smarthome.camera.video.helper;

import android.content.Context;

import java.io.File;

/**
 * Where the camera pages keep their voice files (recorded reminders and messages): a "voice"
 * folder under the directory the camera list hands in at start.
 */
public class VoiceFileHelper {

    /** The voice folder made by init. */
    public static File voiceDir;

    public static void init(String rootDir, Context context) {
        File dir = new File(rootDir, "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        voiceDir = dir;
    }
}
