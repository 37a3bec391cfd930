package com.bradevio.clsdk.session;

public class WebsocketSession implements com.bradevio.clsdk.protocol.CLCmdSession {
    public void connect(String arg0, String arg1, String arg2, String arg3, String arg4, boolean arg5) {}
    public void disconnect() {}
    public void init(com.bradevio.clsdk.model.WebsocketParam arg0, com.ts.fullrelayjni.TCPBufferCallback arg1) {}
    public void uninit() {}
    public void updateRelayIPAndPort(String arg0, int arg1) {}
    private static com.bradevio.clsdk.session.WebsocketSession instance;
    public static synchronized com.bradevio.clsdk.session.WebsocketSession getInstance() { if (instance == null) instance = new com.bradevio.clsdk.session.WebsocketSession(); return instance; }
}
