/*
 * Static logging entry points that all forward tag and message to the shared LogToFile instance,
 * plus a helper that masks part of a user name before it goes into a log line.
 */
package com.huawei.speakersdk;

import android.text.TextUtils;

public class SdkLogger {
    // level = 0,error日志; level = 1,warn日志; level = 2,debug日志; level = 3,info日志
    private static void print(int level, String tag, String msg) {
        LogToFile.getInstance().sendLogMessage(tag, msg);
    }

    public static void error(String tag, String msg) {
        print(0, tag, msg);
    }


    public static void debug(String tag, String msg) {
        print(2, tag, msg);
    }

    public static void info(String tag, String msg) {
        print(3, tag, msg);
    }

    public static void warn(String tag, String msg) {
        print(1, tag, msg);
    }

    /**
     * Null or empty names, and names of length 1, come back as a single "*".
     */
    public static String maskUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "*";
        } else {
            StringBuilder result = new StringBuilder(16);
            // 长度不大于6的处理逻辑
            if (userName.length() <= 6) {
                if (userName.length() == 1) {
                    info("LogUtil", "userName length == 1");
                    return "*";
                }

                // Up to six characters, the first half (rounded up) is kept and the rest is
                // starred: length 5 gives ceil(2.5) = 3, so "abcde" becomes "abc**", and length 2
                // gives "a*".
                int formatInt = (int) Math.ceil(userName.length() / 2.0);
                info("LogUtil", "formatInt:" + formatInt);
                result.append(userName, 0, formatInt);
                for (int i = 0; i < userName.length() - formatInt; i++) {
                    result.append("*");
                }
                // 长度大于6且小于12的处理逻辑
            } else if (userName.length() <= 12) {
                // From 7 to 12 characters, the first three and last three characters stay and the
                // middle is starred, so a 10-character name shows 3 characters, 4 stars and 3
                // characters.
                result.append(userName, 0, 3);
                for (int i = 0; i < userName.length() - 6; i++) {
                    result.append("*");
                }
                result.append(userName.substring(userName.length() - 3, userName.length()));
                // 长度大于12的处理逻辑
            } else {
                // Above 12 characters, each full block of six keeps its first three characters and
                // has the next three replaced by "***", and the tail after the last full block is
                // kept: length 14 gives floor(14/6) = 2 blocks covering indices 0 to 11, then
                // characters 12 and 13 unchanged.
                int forInt = (int) Math.floor(userName.length() / 6.0);
                for (int i = 0; i < forInt; i++) {
                    result.append(userName, i * 6, i * 6 + 3);
                    result.append("***");
                }
                result.append(userName.substring(forInt * 6, userName.length()));
            }
            return result.toString();
        }
    }
}
