package com.v2.nhe.common.utils;

public class FlowUtils {
    public static String mUserAgent;
    public static String getFlowInfo(android.content.Context arg0) { return null; }
    public static Object getFlowInfoDownload(android.content.Context arg0) { return null; }
    public static java.util.Map<String,String> getFlowInfoDownloadHeaders(android.content.Context arg0) { return null; }
    public static java.util.Map<String,String> getFlowInfoHeaders(android.content.Context arg0) { return null; }
    public static void init(android.content.Context arg0, String arg1, Object arg2, String arg3) {}
}
