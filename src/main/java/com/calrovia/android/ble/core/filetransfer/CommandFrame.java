package com.calrovia.android.ble.core.filetransfer;

import com.calrovia.android.ble.core.serializer.layer.DataPacket;

import java.nio.ByteBuffer;

/**
 * A bracelet packet: 0xAA, 0x01, the command value, then the command's data. The handlers read
 * the data after those three bytes, so the payload is kept whole.
 */
public class CommandFrame extends DataPacket<Command> {

    @Override
    public void acceptPayloadFromDevice(byte[] payload) {
        this.payload = payload;
        this.command = payload.length > 2 ? Command.fromCommand(payload[2] & 0xFF) : Command.UNKNOWN;
    }

    @Override
    public void wrapBytes(ByteBuffer data) {
        byte[] body = data.array();
        this.payload = ByteBuffer.allocate(body.length + 3).put((byte) 0xAA).put((byte) 0x01)
                .put((byte) command.getCommandValue()).put(body).array();
    }
}
