// Stand-in for the native full-relay/stream-buffer JNI library (com.ts.fullrelayjni); no native code runs.
package com.ts.fullrelayjni;

public class TCPBufferProxy {
    public static String AM_Tcp_Buffer_Get_Version() { return null; }
}
