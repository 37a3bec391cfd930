package com.calrovia.android.ble.core.serializer.protocol;

public class AbstractPacket {
    private byte[] payload;
    public void setPayload(byte[] payload) { this.payload = payload; }
}
