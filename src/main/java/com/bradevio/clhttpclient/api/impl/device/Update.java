package com.bradevio.clhttpclient.api.impl.device;

public class Update implements com.bradevio.clhttpclient.api.protocol.device.IUpdate {
    public Update(com.bradevio.clhttpclient.api.interfaces.IDns arg0) {}
}
