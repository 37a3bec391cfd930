/*
 * Shared fields of one wire frame or reassembled packet: lengths, frame count and index, packet
 * serial number, and payload. Lombok generates getters for all of them but setters only for some.
 */
package com.calrovia.android.ble.core.serializer.frame;

import java.nio.ByteBuffer;

import lombok.Getter;
import lombok.Setter;

@Getter
public abstract class BaseFrame {
    public int totalLength;
    @Setter
    public int totalFrame = 0;
    @Setter
    public int frameSerialNumber;
    public int frameLength;
    @Setter
    public byte[] packetSerialNumber;
    @Setter
    public byte[] payload;

    public abstract void wrapBytes(ByteBuffer buffer);
}
