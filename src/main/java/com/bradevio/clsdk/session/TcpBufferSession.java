package com.bradevio.clsdk.session;

public class TcpBufferSession implements com.bradevio.clsdk.protocol.CLStreamSession {
    public static int ipv6;
    public static void initTcpbuffer(Object arg0, Object arg1, Object arg2, Object arg3, com.ts.fullrelayjni.TCPBufferCallback arg4) {}
    public static void uninitTcpbuffer() {}
    public TcpBufferSession(com.bradevio.clsdk.model.TcpBufferParam arg0) {}
}
