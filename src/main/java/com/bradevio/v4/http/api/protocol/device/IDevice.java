package com.bradevio.v4.http.api.protocol.device;

/**
 * The device API as one object: device data calls and device list and sharing calls.
 */
public interface IDevice extends IData, IOption {
}
