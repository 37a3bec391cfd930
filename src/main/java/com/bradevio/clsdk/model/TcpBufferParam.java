package com.bradevio.clsdk.model;

public class TcpBufferParam {
    public String ipv6Host;
    public String relayHost;
    public int relayPort;
    public static String getStreamChannel(boolean arg0, int arg1) { return null; }
    public TcpBufferParam(com.bradevio.clsdk.model.RouterParam arg0, Object arg1, Object arg2, Object arg3, Object arg4, String arg5, String arg6, int arg7, String arg8, String arg9, int arg10, String arg11, boolean arg12, String arg13, Object arg14, boolean arg15, String arg16, String arg17, String arg18, String arg19, int arg20) {}
}
