/*
 * Carries a skip-rope protocol message. On the receive side, acceptPayloadFromDevice reads the
 * command from the first byte. On the send side, wrapBytes prepends the 4-byte header 0xFC, 0xA0
 * and a 16-bit little-endian checksum.
 */
package com.calrovia.android.ble.core.skiprope;

import com.calrovia.android.ble.core.serializer.frame.Packet;
import com.calrovia.android.ble.core.util.ByteUtils;
import com.calrovia.android.ble.core.util.HexUtils;
import com.calrovia.android.ble.core.util.LogUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SkipRopeMessage extends Packet<SkipRopeCommand> {
    @Override
    public void acceptPayloadFromDevice(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data)
                .order(ByteOrder.LITTLE_ENDIAN);
        // The first byte is read as unsigned, so 0x02 gives REALTIME_RESULT. array() still returns
        // every byte, so the payload keeps that command byte.
        command = SkipRopeCommand.fromCommand(ByteUtils.toInt(byteBuffer.get()));
        payload = byteBuffer.array();
        LogUtils.i("final data package: " + HexUtils.byte2hex(payload));
    }

    @Override
    public void wrapBytes(ByteBuffer buffer) {
        ((Buffer) buffer).position(0);
        int totalLength = 0;
        while (buffer.hasRemaining()) {
            byte b = buffer.get();
            // Bytes are added as unsigned values and only the low 16 bits are kept. For example,
            // the bytes 0x81 and 0x01 give 0x82, which is written as 82 00.
            totalLength += ByteUtils.toInt(b) ;
        }
        payload = ByteBuffer.allocate(buffer.limit() + 4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0xFC)
                .put((byte) 0xA0)
                .putShort((short) (totalLength & 0xFFFF))
                .put(buffer.array())
                .array();
        //手动设置总包数
        this.totalFrame = 1;
    }
}
