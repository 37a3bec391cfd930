package com.calrovia.android.ble.core.serializer.frame;

public class DataFrame {
    private byte[] payload;
    public byte[] getPayload() { return payload; }
}
