package com.v2.nhe.common;

import android.util.Log;

import com.v2.nhe.common.log.HySdkLog;

public class CLLog {
    public static final int LOG_LEVEL_ALL = 255;
    public static final int LOG_LEVEL_DEBUG = 3;
    public static final int LOG_LEVEL_DISABLE = 0;
    public static final int LOG_LEVEL_ERROR = 6;
    public static final int LOG_LEVEL_INFO = 4;
    public static final int LOG_LEVEL_VERBOSE = 2;
    public static final int LOG_LEVEL_WARNING = 5;
    private static final String TAG = "NHELog";
    private static int logLevel;
    private static int playerLogLevel = -1;

    private CLLog() {
    }

    private static String describeCaller() {
        String[] strArr = {"", ""};
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace.length < 5) {
            e("MyLogger", "Stack is too shallow!!!");
            return "";
        }
        strArr[0] = ", " + stackTrace[4].getMethodName() + " ";
        strArr[1] = " at (" + stackTrace[4].getClassName() + ".java:" + stackTrace[4].getLineNumber() + ")";
        return strArr[0] + strArr[1];
    }

    private static String formatLog(String str, String str2) {
        return "[" + str + "]" + str2;
    }

    private static String formatLogWithExtra(String str, String str2, String str3) {
        return "[" + str + "]" + str2 + " " + str3;
    }

    public static void d(String str, String str2) {
        if (logLevel >= 3) {
            formatLog(str, str2);
        }
    }

    public static void d(String str, String str2, Throwable th) {
        if (logLevel >= 3) {
            formatLog(str, str2);
        }
    }

    public static void e(String str, String str2) {
        HySdkLog.getInstance().printHyErrorLog(TAG, formatLog(str, str2));
    }

    public static void e(String str, String str2, Throwable th) {
        HySdkLog.getInstance().printHyErrorLog(TAG, formatLog(str, str2) + "\n" + Log.getStackTraceString(th));
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static int getPlayerLogLevel() {
        if (playerLogLevel == -1) {
            int currentLevel = getLogLevel();
            if (currentLevel == 255) {
                setPlayerLogLevel(2);
                d(TAG, "Set player log level to 2.");
            } else if (currentLevel == 128) {
                setPlayerLogLevel(1);
            } else {
                setPlayerLogLevel(0);
                d(TAG, "Set player log level to 0.");
            }
        }
        return playerLogLevel;
    }

    public static void i(String str, String str2) {
        if (logLevel >= 4) {
            formatLog(str, str2);
        }
    }

    public static void i(String str, String str2, Throwable th) {
        if (logLevel >= 4) {
            formatLog(str, str2);
        }
    }

    public static void info(String str, Exception exc, String str2) {
        if (logLevel >= 5) {
            formatLogWithExtra(str, exc.getMessage(), str2);
        }
    }

    public static void info(String str, OutOfMemoryError outOfMemoryError, String str2) {
        if (logLevel >= 5) {
            formatLogWithExtra(str, outOfMemoryError.getMessage(), str2);
        }
    }

    public static boolean isSDKLogEnabled() {
        return logLevel > LOG_LEVEL_DISABLE;
    }

    public static void setLogLevel(int i) {
        logLevel = i;
        String.format("Set log level to %s", new Object[]{Integer.valueOf(i)});
    }

    public static void setPlayerLogLevel(int i) {
        playerLogLevel = i;
    }

    public static void v(String str, String str2) {
        if (logLevel >= 2) {
            formatLog(str, str2);
        }
    }

    public static void v(String str, String str2, Throwable th) {
        if (logLevel >= 2) {
            formatLog(str, str2);
        }
    }

    public static void vv(String str, String str2) {
        if (logLevel == 10087) {
            formatLog(str, str2);
        }
    }

    public static void w(String str, String str2) {
        HySdkLog.getInstance().printHyWarnLog(TAG, formatLog(str, str2));
    }

    public static void w(String str, String str2, Throwable th) {
        HySdkLog.getInstance().printHyWarnLog(TAG, formatLog(str, str2) + "\n" + Log.getStackTraceString(th));
    }
}
