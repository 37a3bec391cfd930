package com.v2.nhe.elk;

public class CLStatistic {
    public static android.content.Context mContext;
    public static Object getEventLog(Object arg0) { return null; }
    public static void init(android.content.Context arg0, String arg1, String arg2, int arg3, com.v2.nhe.elk.CLStatisticSender arg4) {}
    public static void onEvent(Object arg0) {}
    public static void unit() {}
}
