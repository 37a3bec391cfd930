package com.v2.proxy.nhe;

public class NHEInvocationHandler {
    public com.v4.nhe.component.VIoTSdkProtocol initSDK(java.lang.Class<com.bradevio.iot.IOT> arg0, android.content.Context arg1, String arg2, String arg3, com.v2.nhe.dns.CLDNS.ServerEnv arg4) { return null; }
}
