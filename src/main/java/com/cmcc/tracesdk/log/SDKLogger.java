/*
 * Static logging calls, each guarded by a LogConfig check: d by the debug level, w by warn, e by
 * error, and performance by the performance flag.
 */
package com.cmcc.tracesdk.log;

public class SDKLogger {
    public static void performance(String tag,String msg){
        if(LogConfig.isDebugPerformance()){
            String result = "";
            // Builds the message followed by the current time in milliseconds, such as
            // "load:1700000000000".
            result+= msg+":"+(System.currentTimeMillis());
        }
    }
    public static void d(String tag, String msg) {
        if(LogConfig.isPrintDebug()) {

        }
    }



    public static void e(String tag, String msg) {
        if(LogConfig.isPrintError()) {

        }
    }

    public static void w(String tag, String msg) {
        if(LogConfig.isPrintWarn()) {

        }
    }
}
