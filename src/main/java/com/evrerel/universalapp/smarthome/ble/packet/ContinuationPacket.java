/*
 * Holds or parses a follow-on frame of a long packet: byte 0 is the index and the rest is body.
 */
package com.evrerel.universalapp.smarthome.ble.packet;

/**
 * 长包续帧包
 */
public class ContinuationPacket extends PacketSegment {

    public ContinuationPacket(int index, byte[] payload, byte[] frame) {
        super(index, payload);
        setFrame(frame);
    }

    public ContinuationPacket(byte[] frame) {
        super(frame);
        // An empty frame throws here; indices above 127 read back negative.
        setIndex(frame[0]);
        byte[] payload = new byte[frame.length - 1];
        System.arraycopy(frame, 1, payload, 0, frame.length - 1);
        setBody(payload);
    }

}
