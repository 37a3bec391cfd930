/*
 * Keeps a static flag switched by setLogEnable; the body of i is empty.
 */
package com.calrovia.wificonfig;

public class Logger {

    private static boolean logEnable = false;

    public static void i(String tag, String content) {
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

}
