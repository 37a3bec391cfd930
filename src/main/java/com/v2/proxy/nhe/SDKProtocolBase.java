package com.v2.proxy.nhe;

public interface SDKProtocolBase {
    com.bradevio.cldevicedata.protocol.IDeviceData createDeviceData();
}
