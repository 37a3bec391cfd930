/*
 * Holds a process-wide log level and a performance-logging flag as static state. Levels run from 1
 * (debug) to 5 (no log), and each isPrint check passes when the current level is at or below that
 * message's level, so a lower level prints more. The level setters and getLogLevel are
 * synchronized, while isDebugLevel, isTestLevel and the flag read the fields without a lock.
 */
package com.cmcc.tracesdk.log;

public class LogConfig {

    private static final String TAG = "LogConfig";

    private static final int DEBUG_LEVEL = 1;
    private static final int RELEASE_LEVEL = 3;
    private static final int LEVEL_NO_LOG = 5;
    private static final int LEVEL_E = 4;
    private static final int LEVEL_W = 3;
    private static final int LEVEL_I = 2;
    private static final int LEVEL_D = 1;
    private static boolean debugPerformance = true;


    /**
     * 记录当前的日志级别.
     */
    private static int currentLevel = LEVEL_W;

    public synchronized static void setDebugLevel() {
        setLogLevel(DEBUG_LEVEL);
    }

    private static void setLogLevel(int level) {
        // The range test checks the current level, not the new one. The public setters only store
        // 1, 2, 3 or 5, so it always passes.
        if (currentLevel >= LEVEL_D && currentLevel <= LEVEL_NO_LOG) {
            if (currentLevel != level) {
                currentLevel = level;
            }
        }
    }

    public synchronized static void setNoLogLevel() {
        setLogLevel(LEVEL_NO_LOG);
    }

    public synchronized static void setReleaseLevel() {
        setLogLevel(RELEASE_LEVEL);
    }

    public synchronized static void setTestLevel() {
        setLogLevel(LEVEL_I);
    }

    public synchronized static int getLogLevel() {
        return currentLevel;
    }

    public static boolean isDebugLevel() {
        return (currentLevel == DEBUG_LEVEL);
    }

    public static boolean isDebugPerformance(){
        return debugPerformance;
    }

    public static boolean isPrintDebug() {
        return getLogLevel() <= LEVEL_D;
    }

    public static boolean isPrintError() {
        return getLogLevel() <= LEVEL_E;
    }

    public static boolean isPrintWarn() {
        return getLogLevel() <= LEVEL_W;
    }

    public static boolean isTestLevel() {
        return (currentLevel == LEVEL_I);
    }

    public static void setDebugPerformance(boolean flag){
        debugPerformance = flag;
    }


}
