/*
 * Parses one received BLE chunk into frame fields. A chunk that starts with 0xFC is the first
 * frame and holds the message length, from which the frame count is derived. Any other chunk is a
 * continuation frame whose first byte is its serial number.
 */
package com.calrovia.android.ble.core.skiprope;

import com.calrovia.android.ble.core.serializer.frame.ProtocolFrame;
import com.calrovia.android.ble.core.util.ByteUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SkipRopePacket extends ProtocolFrame<SkipRopePacket> {


    @Override
    public void wrapBytes(ByteBuffer buffer) {

    }

    @Override
    public int getTotalLength() {
        return super.getTotalLength();
    }

    @Override
    public SkipRopePacket fromBytes(byte[] bytes, int maxMtuSize) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        final byte first = buffer.get();
        // The byte is compared as unsigned, because a signed 0xFC would never equal 0xfc.
        if (ByteUtils.toInt(first) == 0xfc) {
            ////初始数据帧
            ((Buffer) buffer).position(5);
            short value = buffer.getShort();
            this.totalLength = value;
            this.frameSerialNumber = 0;
            // The first frame carries maxMtuSize-7 content bytes and each later frame carries
            // maxMtuSize-1. With maxMtuSize 20 and a length of 40, (40-13)/19 is about 1.42, which
            // rounds up to 2, giving 3 frames. A length of 10 rounds up to 0, giving 1 frame.
            this.totalFrame = (int) Math.ceil((value - (maxMtuSize - 7)) / ((maxMtuSize - 1) * 1.0)) + 1;
            ((Buffer) buffer).position(4);
            this.payload = new byte[bytes.length - 4];
            buffer.get(this.payload);
        } else {
            // A continuation frame strips its serial byte, and the rest becomes both payload and
            // frameLength.
            this.frameSerialNumber = (int) first;
            this.payload = new byte[bytes.length - 1];
            buffer.get(this.payload);
            this.frameLength = payload.length;
        }
        return this;
    }
}
