package com.huawei.speakersdk.netconfig.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.speakersdk.login.AgreementCallback;
import com.huawei.speakersdk.login.LoginDataCallback;

/**
 * Checks the arguments of the SpeakerSdkApi entry points.
 */
public class ParamValidator {
    public static boolean isValid(Context context) {
        return context != null;
    }

    public static boolean isValid(Context context, AgreementCallback callback) {
        return context != null && callback != null;
    }

    public static boolean isValid(Context context, String refreshToken, byte[] sessionBytes, LoginDataCallback callback) {
        return context != null && !TextUtils.isEmpty(refreshToken) && sessionBytes != null && sessionBytes.length > 0
                && callback != null;
    }
}
