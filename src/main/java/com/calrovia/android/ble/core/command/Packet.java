/*
 * Parses a received frame's header byte, length byte and payload into the ProtocolFrame fields.
 */
package com.calrovia.android.ble.core.command;

import com.calrovia.android.ble.core.serializer.frame.ProtocolFrame;
import com.calrovia.android.ble.core.util.ByteUtils;
import com.calrovia.android.ble.core.util.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Packet extends ProtocolFrame<Packet> {

  @Override
  public Packet fromBytes(final byte[] data, int offset) {
    // A frame of two bytes or fewer is logged as a warning and leaves this frame unchanged.
    if (data.length <= 2) {
      LogUtils.w("无法解析的包");
      return this;
    }
    ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
    byte head = buffer.get();
    this.frameLength = ByteUtils.toInt(buffer.get());

    // The high nibble is the total frame count and the low nibble the serial number, so head 0x21
    // gives total 2 and serial 1; the payload stays zero-filled if fewer than length+2 bytes
    // arrived.
    this.totalFrame = (head >> 4) & 0xF;
    this.frameSerialNumber = head & 0xF;
    this.payload = new byte[this.frameLength];
    if (this.frameLength + 2 <= data.length) {
      buffer.get(this.payload, 0, this.frameLength);
    }
    return this;
  }

  @Override
  public void wrapBytes(ByteBuffer buffer) {

  }
}
