/*
 * Frame type that carries raw file-transfer bytes; DfuFileSender sets its payload and queues it in
 * write requests.
 */
package com.calrovia.android.ble.core.filetransfer;

import com.calrovia.android.ble.core.serializer.frame.ProtocolFrame;

import java.nio.ByteBuffer;

public class DataPacket extends ProtocolFrame<DataPacket> {


    @Override
    public DataPacket fromBytes(byte[] bytes, int startOffset) {
        return null;
    }

    @Override
    public void wrapBytes(ByteBuffer buffer) {

    }
}
