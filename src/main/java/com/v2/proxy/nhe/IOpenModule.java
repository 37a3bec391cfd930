package com.v2.proxy.nhe;

import com.bradevio.cldevicedata.protocol.IDeviceData;

/**
 * Opens the cloud-recording data of devices.
 */
public interface IOpenModule {
    IDeviceData createDeviceData();
}
