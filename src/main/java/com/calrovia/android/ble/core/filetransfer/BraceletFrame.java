package com.calrovia.android.ble.core.filetransfer;

import com.calrovia.android.ble.core.command.AncsCommand;
import com.calrovia.android.ble.core.serializer.layer.DataPacket;

import java.nio.ByteBuffer;

/**
 * A notification-centre packet from the bracelet: the command value, the length, the data and a
 * two-byte checksum. The handlers read it whole.
 */
public class BraceletFrame extends DataPacket<AncsCommand> {

    @Override
    public void acceptPayloadFromDevice(byte[] payload) {
        this.payload = payload;
        this.command = payload.length > 0 ? AncsCommand.fromCommand(payload[0] & 0xFF) : AncsCommand.UNKNOWN;
    }

    @Override
    public void wrapBytes(ByteBuffer data) {
        this.payload = data.array();
    }
}
