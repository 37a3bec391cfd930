package com.v2.nhe.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * An id of this device: made from its Android id when it has a usable one, otherwise random.
 */
public class DeviceUuidFactory {

    /** The Android id that many old devices share. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private final UUID deviceUuid;

    public DeviceUuidFactory(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
            deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        } else {
            deviceUuid = UUID.randomUUID();
        }
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }
}
