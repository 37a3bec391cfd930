package com.v2.proxy.nhe;

public interface SDKProtocolBase {
    default com.bradevio.cldevicedata.protocol.IDeviceData createDeviceData() { return null; }
}
