/*
 * Frame whose first two bytes, read big-endian, carry a CommandType value. Incoming payloads are
 * split into a command and a body, outgoing bodies get the command prepended, and createAck builds
 * a fixed acknowledgement.
 */
package com.calrovia.android.ble.core.command;

import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.serializer.layer.DataPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CommandFrame extends DataPacket<CommandType> {
    @Override
    public void acceptPayloadFromDevice(byte[] payload) {
        ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.BIG_ENDIAN);
        command = CommandType.fromCommand(buffer.getShort());
        byte[] temp = new byte[buffer.limit() - buffer.position()];
        this.payload = temp;
        buffer.get(temp, 0, temp.length);
    }

    @Override
    public void process(BleDevice2 device2) {
        super.process(device2);
    }

    @Override
    public void wrapBytes(ByteBuffer payload) {

        // Sized from limit() but copies the whole backing array, so the buffer must be
        // array-backed with an array exactly limit() bytes long.
        this.payload = ByteBuffer.allocate(payload.limit() + 2).order(ByteOrder.BIG_ENDIAN).putShort((short) command.getCommandValue()).put(payload.array()).array();
    }

    public static CommandFrame createAck() {
        CommandFrame frame = new CommandFrame();
        frame.setAckFrame(true);
        frame.setCommand(CommandType.ACK_COMMAND);
        frame.setPayload(new byte[]{0, 1, 1});
        return frame;
    }
}
