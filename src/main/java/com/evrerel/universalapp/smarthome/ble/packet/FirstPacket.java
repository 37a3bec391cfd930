/*
 * Holds the header frame of a long packet, either built by LongPacket.buildFrames or parsed from
 * received bytes: index, total frame count, type, flags, ack byte and a four-byte timestamp
 * precede the body at offset 9.
 */
package com.evrerel.universalapp.smarthome.ble.packet;

/**
 * 长包首帧包
 */
public class FirstPacket extends PacketSegment {

    public int totalFrames; // 总包数
    public byte type; //包类型
    public byte flags;
    public boolean ackRequired;   // ACK 要求
    public long timestamp;// 时间戳

    public FirstPacket(int totalFrames, byte type, byte flags, boolean ackRequired, long timestamp, byte[] payload, byte[] frame) {
        super(0, payload);
        this.totalFrames = totalFrames;
        this.type = type;
        this.flags = flags;
        this.ackRequired = ackRequired;
        this.timestamp = timestamp;
        setFrame(frame);
    }

    public FirstPacket(byte[] frame) {
        super(frame);
        setIndex(0);
        // Frames of 9 bytes or fewer yield an empty body, yet the header reads below need all nine
        // bytes present.
        if (frame.length > 9) {
            byte[] payload = new byte[frame.length - 9];
            System.arraycopy(frame, 9, payload, 0, payload.length);
            setBody(payload);
        } else
            setBody(new byte[0]);
        totalFrames = frame[1];
        type = frame[2];
        flags = frame[3];
        // Only the exact value 1 means an ack is required.
        ackRequired = (frame[4] == 1);
        // Big-endian seconds scaled to milliseconds, e.g. bytes 00 00 00 3C give 60 × 1000 =
        // 60000.
        timestamp = (
                ((frame[5] & 0xFFL) << 24) +
                        ((frame[6] & 0xFFL) << 16) +
                        ((frame[7] & 0xFFL) << 8) +
                        (frame[8] & 0xFFL)) * 1000L;
    }

    public byte getType() {
        return type;
    }

    public byte getFlags() {
        return flags;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotalFrames() {
        return totalFrames;
    }

    public boolean isAckRequired() {
        return ackRequired;
    }

}
