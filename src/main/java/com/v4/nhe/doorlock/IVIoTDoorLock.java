package com.v4.nhe.doorlock;

import com.bradevio.v4.http.api.protocol.device.IIot;

/**
 * IVIoTDoorLock is the base doorLock function set to manage the device
 * doorLock list and key list functions.
 */
public interface IVIoTDoorLock extends IIot{
}
