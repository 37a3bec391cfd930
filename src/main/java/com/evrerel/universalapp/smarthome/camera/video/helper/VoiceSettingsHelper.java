package com.evrerel.universalapp.smarthome.camera.video.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evrerel.universalapp.common.CommonResource;

/** Opens this app's page in the system settings, where the user allows it to run in the background. */
public class VoiceSettingsHelper {

    private static final VoiceSettingsHelper INSTANCE = new VoiceSettingsHelper();

    public static VoiceSettingsHelper getInstance() {
        return INSTANCE;
    }

    public void openSettings() {
        Context context = CommonResource.getInstance().getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
