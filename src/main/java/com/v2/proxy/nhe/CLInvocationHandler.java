package com.v2.proxy.nhe;

public class CLInvocationHandler {
    public static com.bradevio.clhttpclient.api.protocol.bms.IBms getBms() { return null; }
    public static com.bradevio.v4.http.api.protocol.device.IData getDevice() { return null; }
    public static com.bradevio.clhttpclient.api.protocol.device.IDevice getDevices() { return null; }
    public static com.bradevio.v4.http.api.protocol.gb.IGb getGb() { return null; }
    public static com.bradevio.v4.http.api.protocol.imapi.IImApi getImApi() { return null; }
    public static com.v2.proxy.nhe.IOpenModule getOpenModule() { return null; }
    public static com.bradevio.v4.http.api.protocol.relay.IRelay getRelay() { return null; }
    public static com.bradevio.clhttpclient.api.protocol.settings.ISettings getSetting() { return null; }
    public static com.bradevio.clhttpclient.api.protocol.smb.ISmb getSmb() { return null; }
}
