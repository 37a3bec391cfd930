/*
 * Splits an outgoing payload into BLE frames of at most 20 bytes, or rebuilds a payload from
 * received frames. The sending constructor stamps the current time and calls buildFrames, which
 * puts a nine-byte header with index, count, type, flags, ack and timestamp in frame 0 and a
 * one-byte index before each later frame. The receiving constructor calls reassemble, which reads
 * the header back from frame 0 and joins the bodies in index order.
 */
package com.evrerel.universalapp.smarthome.ble.packet;

import android.util.SparseArray;

import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;

import java.util.Calendar;

/**
 * 长数据包
 */
public class LongPacket extends BasePacket {

    public boolean ackRequired; // ACK 要求
    public Long startTime; // 开始时间

    /**
     * 创建一个可发送的长包
     *
     * @param type      数据类型
     * @param flags     数据标志位
     * @param ackLevel  应答要求
     * @param payload   数据体
     */
    public LongPacket(byte type, byte flags, boolean ackLevel, byte[] payload) {
        super(type, flags, payload);
        this.ackRequired = ackLevel;
        // Milliseconds from the calendar clock, passed on to timestampToBytes in buildFrames.
        startTime = Calendar.getInstance().getTimeInMillis();
        buildFrames(type, flags, ackLevel, startTime, payload);
    }

    /**
     * 解析已接收到的分包
     *
     * @param frames 数据帧
     */
    public LongPacket(SparseArray<PacketSegment> frames) {
        super(frames);
        reassemble(); // 分包组装为完整的长包
    }

    @Override
    public boolean isValid() {
        // A packet whose reassembly failed keeps null type, flags or startTime, and an empty
        // payload also counts as invalid.
        return getType() != null &&
                getFlags() != null &&
                startTime != null &&
                getPayload() != null &&
                getPayload().length > 0;
    }

    public final void buildFrames(byte type, byte flags, boolean needReply, Long timestamp, byte[] payload) {
        int mtu = 20; // 最大传输单元
        if (payload == null) {
            payload = new byte[0];
        }
        int totalLength = payload.length;
        // Example: 28 payload bytes give (17 / 19) + 1 = 1, plus 1 because 17 % 19 is not zero, so
        // count is 2: nine bytes in frame 0 and nineteen in frame 1.
        int count = (((totalLength - 5) - 6) / (mtu - 1)) + 1 + ((totalLength - (5 + 6)) % (20 - 1) == 0 ? 0 : 1);
        // Payloads of 11 bytes or fewer, including an empty one, stay in a single frame.
        if (totalLength <= (5 + 6)) count = 1;
        SparseArray<PacketSegment> frames = new SparseArray<>();
        byte[] frame;
        int start = 0, remain = totalLength;
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                // A short first frame is sized header plus payload, e.g. 5 bytes give 14;
                // otherwise it takes the full 20 bytes.
                frame = new byte[totalLength < (5 + 6) ? totalLength + 5 + 4 : mtu]; // 初始包总长度
            } else {
                // Later frames hold one index byte plus up to 19 body bytes.
                frame = new byte[remain < (mtu - 1) ? remain + 1 : mtu];
            }
            // The frame number, which ContinuationPacket reads back from frame[0].
            frame[0] = (byte) i;
            byte[] body;
            if (i == 0) {
                frame[1] = (byte) count; // 总包数
                frame[2] = type; // 数据类型
                frame[3] = flags; // 数据标志位
                frame[4] = needReply ? (byte) 1 : (byte) 0;  // 应答要求
                byte[] temp = HealthProtocolUtils.timestampToBytes(timestamp);
                // Only the first four bytes from timestampToBytes are copied, into offsets 5 to 8.
                System.arraycopy(temp, 0, frame, 5, 4);
                // Frame 0 carries at most 9 payload bytes, placed after the header at offset 9.
                body = new byte[remain < (mtu - (5 + 6)) ? remain : (mtu - (5 + 6))];
                System.arraycopy(payload, start, body, 0, body.length);
                System.arraycopy(body, 0, frame, 9, body.length);
                frames.put(i, new FirstPacket(count, type, flags, needReply, timestamp, body, frame));
                start += (mtu - (5 + 6));
                remain -= (mtu - (5 + 6));
            } else {
                body = new byte[remain > (mtu - 1) ? (mtu - 1) : remain];
                System.arraycopy(payload, start, body, 0, body.length);
                System.arraycopy(body, 0, frame, 1, body.length);
                frames.put(i, new ContinuationPacket(i, body, frame));
                start += (mtu - 1);
                remain -= (mtu - 1);
            }
        }
        setFrames(frames);
    }

    /**
     * 分包组装完整的长包
     */
    public final void reassemble() {
        try {
            SparseArray<PacketSegment> frames = getFrames();
            // Frame 0 must be a FirstPacket; a missing or wrongly typed frame throws, and the
            // catch below leaves the header fields null.
            FirstPacket firstFrame = (FirstPacket) frames.get(0);
            setType(firstFrame.getType());
            setFlags(firstFrame.getFlags());
            ackRequired = firstFrame.isAckRequired();
            startTime = firstFrame.getTimestamp();

            int totalBytes = 0;
            // Walks keys 0 to size-1, so indices must run contiguously from 0; a gap yields a null
            // segment and ends in the catch.
            for (int i = 0; i < frames.size(); i++) {
                byte[] body = frames.get(i).getBody();
                totalBytes += body.length;
            }
            byte[] payload = new byte[totalBytes];
            int position = 0;
            // The second pass copies bodies in index order into the array sized by the first pass.
            for (int i = 0; i < frames.size(); i++) {
                byte[] data = frames.get(i).getBody();
                System.arraycopy(data, 0, payload, position, data.length);
                position += data.length;
            }
            setPayload(payload);
        } catch (Exception e) {
            // Failures are only printed, so callers must check isValid() afterwards.
            e.printStackTrace();
        }
    }
}
