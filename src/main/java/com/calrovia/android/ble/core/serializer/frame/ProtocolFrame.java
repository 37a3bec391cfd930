/*
 * A single frame on the wire. fromBytes parses one notification's bytes, given the MTU, into a
 * frame. writeDone lets GattChannel hold the next frame until this one is written. trimPayload
 * cuts joined payloads down to the packet length.
 */
package com.calrovia.android.ble.core.serializer.frame;

import lombok.Getter;
import lombok.Setter;

public abstract class ProtocolFrame<T extends ProtocolFrame> extends BaseFrame {
    @Setter
    @Getter
    private boolean writeDone;


    /**
     * Keeps the first unpackedLength bytes, minus 4 when there are several frames. For example, 30
     * and 3 frames give 26 bytes. It throws if the length is negative or exceeds the payload.
     */
    public static byte[] trimPayload(final int unpackedLength, final int expectedFrames, byte[] payload) {
        int trim = 0;
        if (expectedFrames > 1) {
            trim += 4;
        }
        final int length = unpackedLength - trim;
        if (payload == null || length < 0 || length > payload.length) {
            throw new IllegalArgumentException("unpacked length " + unpackedLength + " does not match payload");
        }
        final byte[] unpackedPayload = new byte[length];
        System.arraycopy(payload, 0, unpackedPayload, 0, unpackedPayload.length);
        return unpackedPayload;
    }

    /**
     * Returns the parsed frame, or null, which GattChannel treats as unrecognised data.
     */
    public abstract T fromBytes(byte[] payloadValue, int mtu);
}
