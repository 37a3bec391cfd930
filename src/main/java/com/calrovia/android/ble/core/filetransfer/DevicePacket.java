/*
 * CommandFrame subtype that DfuFileSender fills with an incoming notification's payload before
 * running a command action.
 */
package com.calrovia.android.ble.core.filetransfer;

import java.nio.ByteBuffer;

public class DevicePacket extends CommandFrame {

    @Override
    public void acceptPayloadFromDevice(byte[] payloadData) {

    }

    @Override
    public void wrapBytes(ByteBuffer byteBuffer) {
    }
}
