package com.v2.proxy.nhe;

public interface IOpenModule {
    com.bradevio.cldevicedata.protocol.IDeviceData createDeviceData();
}
