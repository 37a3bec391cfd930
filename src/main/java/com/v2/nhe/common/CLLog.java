/*
 * Gates SDK logging on a single static level that setLogLevel stores and every level-checked
 * method reads. Errors and warnings skip the level check and always go to the HySdkLog singleton
 * under the NHELog tag, with a stack trace appended when a Throwable is given. A separate player
 * log level is derived lazily from the SDK level the first time it is read, unless
 * setPlayerLogLevel has already fixed it.
 */
package com.v2.nhe.common;

import android.util.Log;

import com.v2.nhe.common.log.HySdkLog;

public class CLLog {
    /**
     * Levels are compared with >=, so a higher value passes every lower threshold; 255 passes
     * every threshold check.
     */
    public static final int LOG_LEVEL_ALL = 255;
    public static final int LOG_LEVEL_DEBUG = 3;
    public static final int LOG_LEVEL_DISABLE = 0;
    public static final int LOG_LEVEL_ERROR = 6;
    public static final int LOG_LEVEL_INFO = 4;
    public static final int LOG_LEVEL_VERBOSE = 2;
    public static final int LOG_LEVEL_WARNING = 5;
    private static final String TAG = "NHELog";
    /**
     * Defaults to 0, the disabled level, until setLogLevel is called.
     */
    private static int logLevel;
    /**
     * -1 marks the player level as not yet derived.
     */
    private static int playerLogLevel = -1;

    private CLLog() {
    }

    /**
     * Returns ", method  at (Class.java:line)" built from the frame at depth 4 of the current
     * thread's stack. If the stack has fewer than five frames, it logs an error and returns an
     * empty string.
     */
    private static String describeCaller() {
        String[] parts = {"", ""};
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace.length < 5) {
            e("MyLogger", "Stack is too shallow!!!");
            return "";
        }
        parts[0] = ", " + stackTrace[4].getMethodName() + " ";
        parts[1] = " at (" + stackTrace[4].getClassName() + ".java:" + stackTrace[4].getLineNumber() + ")";
        return parts[0] + parts[1];
    }

    private static String formatLog(String tag, String message) {
        return "[" + tag + "]" + message;
    }

    private static String formatLogWithExtra(String tag, String message, String extra) {
        return "[" + tag + "]" + message + " " + extra;
    }

    public static void d(String tag, String message) {
        // 3 is LOG_LEVEL_DEBUG, so a level of 4 also passes this check.
        if (logLevel >= 3) {
            formatLog(tag, message);
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (logLevel >= 3) {
            formatLog(tag, message);
        }
    }

    public static void e(String tag, String message) {
        // There is no level check here, so the error text is passed to HySdkLog even when the
        // level is 0.
        HySdkLog.getInstance().printHyErrorLog(TAG, formatLog(tag, message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        HySdkLog.getInstance().printHyErrorLog(TAG, formatLog(tag, message) + "\n" + Log.getStackTraceString(throwable));
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static int getPlayerLogLevel() {
        // Derivation runs only while the value is still -1; after that the stored value is
        // returned unchanged, even if setLogLevel later changes the SDK level.
        if (playerLogLevel == -1) {
            int currentLevel = getLogLevel();
            // The mapping is 255 to 2 and 128 to 1; anything else, such as 3 or 0, gives 0.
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

    public static void i(String tag, String message) {
        if (logLevel >= 4) {
            formatLog(tag, message);
        }
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (logLevel >= 4) {
            formatLog(tag, message);
        }
    }

    public static void info(String tag, Exception exc, String message) {
        // Both info overloads use the warning threshold 5 and place the caller's message after the
        // exception's own message.
        if (logLevel >= 5) {
            formatLogWithExtra(tag, exc.getMessage(), message);
        }
    }

    public static void info(String tag, OutOfMemoryError outOfMemoryError, String message) {
        if (logLevel >= 5) {
            formatLogWithExtra(tag, outOfMemoryError.getMessage(), message);
        }
    }

    public static boolean isSDKLogEnabled() {
        // Any positive level counts as enabled; 0 and negative values do not.
        return logLevel > LOG_LEVEL_DISABLE;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
        String.format("Set log level to %s", new Object[]{Integer.valueOf(level)});
    }

    public static void setPlayerLogLevel(int level) {
        // Setting -1 here makes the next getPlayerLogLevel call derive the value again.
        playerLogLevel = level;
    }

    public static void v(String tag, String message) {
        if (logLevel >= 2) {
            formatLog(tag, message);
        }
    }

    public static void v(String tag, String message, Throwable throwable) {
        if (logLevel >= 2) {
            formatLog(tag, message);
        }
    }

    public static void vv(String tag, String message) {
        // This is an exact match, not a threshold, so LOG_LEVEL_ALL (255) does not satisfy it.
        if (logLevel == 10087) {
            formatLog(tag, message);
        }
    }

    public static void w(String tag, String message) {
        // Warnings, like errors, bypass the level check.
        HySdkLog.getInstance().printHyWarnLog(TAG, formatLog(tag, message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        HySdkLog.getInstance().printHyWarnLog(TAG, formatLog(tag, message) + "\n" + Log.getStackTraceString(throwable));
    }
}
