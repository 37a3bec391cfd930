/*
 * Frames medicine-box messages in both directions. An outgoing frame is the header 0x07, a length
 * byte counting the command plus data, the command byte, the data and a checksum byte. For
 * incoming content, the first byte is read as the command and the whole array is kept as the
 * payload, so payload[0] is the command byte.
 */
package com.calrovia.android.ble.core.medicine;

import com.calrovia.android.ble.core.serializer.frame.Packet;
import com.calrovia.android.ble.core.util.ByteUtils;
import com.calrovia.android.ble.core.util.HexUtils;
import com.calrovia.android.ble.core.util.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 医药仓通信协议
 */
public class MedicineMessage extends Packet<MedicineCommand> {

  @Override
  public void acceptPayloadFromDevice(byte[] content) {
    // Byte order does not matter here, since only a single byte is read.
    ByteBuffer wrap = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN);
    command = MedicineCommand.fromCommand(ByteUtils.toInt(wrap.get()));
    payload = wrap.array();
    LogUtils.i("final data package: " + HexUtils.byte2hex(payload));
  }

  @Override
  public void wrapBytes(ByteBuffer src) {
    if (src != null) {
      src.position(0);
    }
    // The 4 fixed bytes are header, length, command and checksum; the data adds src.limit() bytes.
    ByteBuffer dest = ByteBuffer.allocate(src != null ? 4 + src.limit() : 4);
    //1. 写入协议头
    dest.put((byte) 0x07);
    int dataLength = 1;
    if (src != null) {
      dataLength = src.limit() + 1;
    }
    // 2. 写入数据长度
    dest.put((byte) dataLength);
    // 3.写入命令
    dest.put((byte) command.getCommandValue());
    // 4.写入数据
    if (src != null) {
      // src.array() copies the whole backing array, so src must be array-backed and exactly limit
      // bytes long, as ByteBuffer.allocate(n) gives.
      dest.put(src.array());
    }
    // 5.写入校验码：原来的数据求和、取反、加 1 之后与 0xff
    dest.position(0);
    // The checksum slot is still 0, so the sum covers only the other bytes. For example, SYNC_DATA
    // with no data is 07 01 0A, which sums to 0x12, and the checksum is 0xEE.
    int sum = 0;
    while (dest.hasRemaining()) {
      int unsignedByte = ByteUtils.toInt(dest.get());
      sum += unsignedByte;
    }
    dest.position(dest.limit() - 1);
    // 取反、加1
    dest.put((byte) (((~sum) + 1) & 0xFF));
    this.payload = dest.array();
    // With one frame, MedicineWriter sends the message as a single write.
    this.totalFrame = 1;
  }
}
