package com.huawei.speakersdk.netconfig.common.utils;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The phone's id as the speaker cloud requests name it (the phoneId header).
 */
public class PhoneUtils {
    /** A stable id of this phone, made from its build fingerprint and model. */
    public static String getPhoneId() {
        String source = Build.FINGERPRINT + "/" + Build.MODEL;
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
