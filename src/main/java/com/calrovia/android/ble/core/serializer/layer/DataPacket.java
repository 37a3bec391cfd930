package com.calrovia.android.ble.core.serializer.layer;

public abstract class DataPacket<T> {
    public abstract void acceptPayloadFromDevice(byte[] payload);
    public abstract void process(com.calrovia.android.ble.core.device.BleDevice2 device2);
    public abstract void wrapBytes(java.nio.ByteBuffer payload);
}
