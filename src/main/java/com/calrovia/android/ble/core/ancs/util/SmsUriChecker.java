/*
 * Accepts an SMS Uri only when its string form ends in digits, such as a row id.
 */
package com.calrovia.android.ble.core.ancs.util;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于检查,短信的Uri格式是否正确.
 */
public class SmsUriChecker {

    /**
     * 检查短信的Uri格式是否正确
     *
     * @return   正常为true/否则为false
     */
    public static boolean checkSmsUriFormat(Uri smsUri) {
        if (null == smsUri || smsUri.toString().length() == 0) {
            return false;
        } else {
            Pattern p = Pattern.compile("\\d+$");
            Matcher m = p.matcher(smsUri.toString());
            return m.find();
        }
    }
}
