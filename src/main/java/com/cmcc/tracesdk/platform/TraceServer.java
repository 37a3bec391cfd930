/*
 * Holds four collector endpoint URLs in static fields: debug, intranet test, extranet test and
 * release. Any code in the process can read or replace each one through the matching getter and
 * setter.
 */
package com.cmcc.tracesdk.platform;

public class TraceServer {

    // trace debug server
    private static String traceServerDebug = "http://172.28.51.167:8080/TRACEProbeService/accept";
    // trace test server    内网
    private static String traceServerTestNeiWang = "http://172.28.51.195:8080/TRACEProbeService/accept";
    // trace test server    外网
    private static String traceServerTestWaiWang = "https://203.0.113.99/TRACEProbeService/accept";
    // trace release server
    private static String traceServerRelease = "https://trace.example/TRACEProbeService/accept";

    public static String getTraceServerDebug() {
        return traceServerDebug;
    }

    public static String getTraceServerRelease() {
        return traceServerRelease;
    }

    public static String getTraceServerTestNeiWang() {
        return traceServerTestNeiWang;
    }

    public static String getTraceServerTestWaiWang() {
        return traceServerTestWaiWang;
    }

    /**
     * Setters only overwrite the static field in memory. The value is not checked and nothing is
     * stored across restarts. Every later getter call in the process sees the new URL, null
     * included.
     */
    public static void setTraceServerDebug(String traceServerDebug) {
        TraceServer.traceServerDebug = traceServerDebug;
    }

    public static void setTraceServerRelease(String traceServerRelease) {
        TraceServer.traceServerRelease = traceServerRelease;
    }

    public static void setTraceServerTestNeiWang(String traceServerTestNeiWang) {
        TraceServer.traceServerTestNeiWang = traceServerTestNeiWang;
    }

    public static void setTraceServerTestWaiWang(String traceServerTestWaiWang) {
        TraceServer.traceServerTestWaiWang = traceServerTestWaiWang;
    }
}
