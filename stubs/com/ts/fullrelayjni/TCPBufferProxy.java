package com.ts.fullrelayjni;

public class TCPBufferProxy {
    public static String AM_Tcp_Buffer_Get_Version() { return null; }
}
