/*
 * Splits outgoing messages into BLE writes and acknowledges incoming ones. writeValue cuts a
 * message payload into chunks of at most 20 bytes. The first chunk is raw, and each later chunk is
 * prefixed with its index. All chunks are queued as one WriteRequest on the skip rope's write
 * characteristic. onReceiveFullPackage answers every fully assembled incoming message with an
 * 8-byte ack that goes back out through writeValue.
 */
package com.calrovia.android.ble.core.skiprope;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.serializer.frame.BaseFrame;
import com.calrovia.android.ble.core.serializer.frame.GattChannel;
import com.calrovia.android.ble.core.serializer.frame.ProtocolFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class SkipRopeWriter extends GattChannel<SkipRopePacket, SkipRopeMessage, SkipRopeDevice> {



    @Override
    public int getTotalLength(int maxMtuSize, ProtocolFrame frame) {
        return frame.getTotalLength() + 3;
    }
    public SkipRopeWriter(SkipRopeDevice skipRopeDevice) {
        super(skipRopeDevice);
    }



    @Override
    public void onReceiveFullPackage(SkipRopeMessage message, UUID characteristicUUID) {
        // 返回确认包
        final SkipRopeMessage ackMsg = new SkipRopeMessage();
        ackMsg.setCommand((SkipRopeCommand) message.getBasicCommand());

        // 回复包为8
        ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 0xfc);
        buffer.put((byte) 0xA0);
        //校验和
        buffer.putShort((short) (message.getBasicCommand().getCommandValue() + 1));
        //pdu ID
        buffer.put((byte) message.getBasicCommand().getCommandValue());
        //len
        buffer.putShort((short) 1);
        //状态码默认0
        buffer.put((byte) 0);
        ackMsg.setPayload(buffer.array());
        ackMsg.setTotalFrame(1);
        // No latch is passed, so nothing waits on the ack write.
        writeValue(ackMsg, null);
    }

    @Override
    public void writeValue(SkipRopeMessage message, CountDownLatch latch) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(message.getPayload())
                .order(ByteOrder.LITTLE_ENDIAN);
        BluetoothGattCharacteristic gattCharacteristic = DeviceType.SKIP_ROPE.getWriteCharacteristicUuid(connection);
        List<ProtocolFrame> packets = new ArrayList<>();
        // The chunk count comes from the message's totalFrame and is not computed here.
        for (int i = 0; i < message.getTotalFrame(); i++) {
            int len = byteBuffer.limit() - byteBuffer.position();
            if (i != 0) {
                // 包序号
                len += 1;
            }
            // The first chunk takes up to 20 payload bytes, and later chunks take up to 19 plus
            // the index byte. With a 45-byte payload and totalFrame 3, the chunks are 20, 1+19 and
            // 1+6 bytes.
            len = Math.min(20, len);
            final byte[] buffer = new byte[len];
            if (i != 0) {
                buffer[0] = (byte) i;
            }
            int pos = (i == 0) ? 0 : 1;
            byteBuffer.get(buffer, pos, buffer.length - pos);
            ProtocolFrame packet = new SkipRopePacket();
            packet.setPayload(buffer);
            packets.add(packet);
        }
        // All chunks go in one request together with the caller's latch.
        super.enqueue(new WriteRequest(gattCharacteristic, packets, message.getBasicCommand(), latch));
    }
}
