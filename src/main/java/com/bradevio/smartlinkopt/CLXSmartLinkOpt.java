package com.bradevio.smartlinkopt;

public class CLXSmartLinkOpt {
    public static void init(com.bradevio.clhttpclient.api.protocol.device.IBinder binder) {}
}
