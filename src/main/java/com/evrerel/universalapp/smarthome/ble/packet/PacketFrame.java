/*
 * Builds the only frame of a short packet: index 0, a zero byte where FirstPacket keeps its frame
 * count, type, flags, then the payload.
 */
package com.evrerel.universalapp.smarthome.ble.packet;

/**
 * 单帧包
 */
class PacketFrame extends PacketSegment {

    public PacketFrame(byte type, byte flags, byte[] payload) {
        super(0, payload);
        int mt = payload == null ? 0 : payload.length;

        byte[] frame = new byte[mt + 4];
        frame[0] = (byte) getIndex();
        frame[1] = (byte) 0;
        frame[2] = type;
        frame[3] = flags;
        // The copy runs only for a non-empty payload, so a null payload gives a four-byte frame.
        if (frame.length > 4)
            System.arraycopy(payload, 0, frame, 4, mt);
        setFrame(frame);
    }

}
