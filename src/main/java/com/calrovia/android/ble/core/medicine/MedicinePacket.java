/*
 * Parses one received notification: it skips the header byte, reads the length byte and copies
 * that many bytes, starting with the command, into the payload of a single-frame packet.
 */
package com.calrovia.android.ble.core.medicine;

import com.calrovia.android.ble.core.serializer.frame.ProtocolFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 医药仓通信协议
 */
public class MedicinePacket extends ProtocolFrame<MedicinePacket> {
  @Override
  public void wrapBytes(ByteBuffer input) {

  }

  @Override
  public MedicinePacket fromBytes(byte[] bytes, int maxTTL) {
    ByteBuffer input = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    //1. Head 1byte
    input.position(1);
    //2. DataLength 1byte
    byte dataLeng = input.get();
    //3. frameLength
    this.frameLength = dataLeng;
    //4. totalFrame
    this.totalFrame = 1;
    //5. totalLength
    this.totalLength = dataLeng;
    //6. Payload
    byte[] msg = new byte[dataLeng];
    // bytes must hold at least 2 + length bytes, or get throws BufferUnderflowException. For 07 02
    // A4 B0 cs the payload is A4 B0, and the trailing checksum is not copied.
    input.get(msg);
    this.payload = msg;
    return this;
  }

  @Override
  public int getTotalLength() {
    return super.getTotalLength();
  }
}
