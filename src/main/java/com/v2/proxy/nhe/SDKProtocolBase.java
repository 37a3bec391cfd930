package com.v2.proxy.nhe;

import com.bradevio.cldevicedata.protocol.IDeviceData;

/**
 * What every SDK entry offers: the cloud-recording data of devices.
 */
public interface SDKProtocolBase {
    IDeviceData createDeviceData();
}
