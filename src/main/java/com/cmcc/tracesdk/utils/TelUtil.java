/*
 * Reads phone identifiers through TelephonyManager after checking the phone-state permission, and
 * offers two byte-wise string mappings. getIMEI and getIMSI return null when the context is null,
 * the permission is not held, the service is missing or the lookup throws.
 */
package com.cmcc.tracesdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cmcc.tracesdk.log.SDKLogger;

public class TelUtil {

    public static String getIMEI(Context context) {

        String ret = null;

        if (context != null && PermUtil.isReadPhoneStateGranted(context)) {

            try {

                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (manager != null) {
                    ret = manager.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    // 返回 null 表示无权限或获取失败
    public static String getIMSI(Context context) {

        String ret = null;

        if (context != null && PermUtil.isReadPhoneStateGranted(context)) {

            try {

                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (tm != null) {
                    ret = tm.getSubscriberId();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    ///////////////////// 字符串编码 //////////////////////

    public static String letterToNum(String input) {
        String retStr = "";

        try {
            // getBytes uses the platform default charset. Each byte minus 'a' plus 1 is appended
            // with no separator, so "abc" gives "123" and a digit such as '0' (byte 48) gives
            // "-48". A null input throws, is caught and is returned as it is, null.
            byte[] bytestr = input.getBytes();

            for (byte x : bytestr) {
                retStr += String.valueOf(x - 'a' + 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            retStr = input;
        }

        return retStr;
    }

    public static String numToLetter(String input) {
        SDKLogger.w("TelUtil", "[numToLetter] input:" + input);
        String retStr = "";
        try {
            // Each byte is shifted up by the code of '0' (48), so "12" (bytes 49 and 50) becomes
            // "ab" (97 and 98). Both the input and the result are written to the warning log.
            byte[] bytestr = input.getBytes();

            for (byte x : bytestr) {
                retStr += (char) (x + '0');
            }
            SDKLogger.w("TelUtil", "[numToLetter] return value:" + retStr);

        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.w("TelUtil", "[numToLetter] return error  input:" + input);
            retStr = input;
        }

        return retStr;
    }

}
