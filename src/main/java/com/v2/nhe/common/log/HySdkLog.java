package com.v2.nhe.common.log;

public class HySdkLog {
    public void printHyErrorLog(String tag, String msg) { android.util.Log.e(tag, msg); }
    public void printHyWarnLog(String tag, String msg) { android.util.Log.w(tag, msg); }
    private static com.v2.nhe.common.log.HySdkLog instance;
    public static synchronized com.v2.nhe.common.log.HySdkLog getInstance() { if (instance == null) instance = new com.v2.nhe.common.log.HySdkLog(); return instance; }
}
