/*
 * Log helpers gated by the static enabled flag, which is false by default; while it is true, each
 * level method calls getCallerLocation.
 */
package cn.dorvonor.sme.assistant.utils;

public class LogUtils {
    public static boolean enabled;

    public static void logInfo(String msg) {
        if (enabled) {
            getCallerLocation();
        }
    }

    public static void logWarn(String msg) {
        if (enabled) {
            getCallerLocation();
        }
    }

    public static String getCallerLocation() {
        // Index 0 is getCallerLocation itself and index 1 is its direct caller, so a call from
        // logInfo yields logInfo's file, line and name, formatted as [File.java | line |
        // method()].
        final StackTraceElement element = (new Exception()).getStackTrace()[1];
        //返回调用打印的日志的文件名 行号 方法名
        return new StringBuffer("[")
                .append(element.getFileName())
                .append(" | ")
                .append(element.getLineNumber())
                .append(" | ")
                .append(element.getMethodName())
                .append("()")
                .append("]")
                .toString();
    }

    public static void logDebug(String msg) {
        if (enabled) {
            getCallerLocation();
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            getCallerLocation();
        }
    }

    public static void logVerbose(String msg) {
        if (enabled) {
            getCallerLocation();
        }
    }
}
