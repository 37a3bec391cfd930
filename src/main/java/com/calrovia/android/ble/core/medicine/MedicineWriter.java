/*
 * GATT layer that cuts a MedicineMessage's payload into MedicinePacket frames of at most 20 bytes
 * and queues them as one WriteRequest on the medicine box's write characteristic. Frames after the
 * first begin with their index byte, which leaves 19 data bytes each. Frame lengths are reported
 * by each frame itself.
 */
package com.calrovia.android.ble.core.medicine;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.serializer.frame.GattChannel;
import com.calrovia.android.ble.core.serializer.frame.ProtocolFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * 医药仓 gatt层
 */
public class MedicineWriter extends GattChannel<MedicinePacket, MedicineMessage, MedicineDevice> {
  @Override
  public void writeValue(MedicineMessage message, CountDownLatch waiter) {
    ByteBuffer dataBuffer = ByteBuffer.wrap(message.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
    BluetoothGattCharacteristic characteristic = DeviceType.MEDICINE_BOX.getWriteCharacteristicUuid(connection);
    // 按帧拆分数据，非首帧第一个字节为帧序号
    List<ProtocolFrame> packets = new ArrayList<>();
    for (int i = 0; i < message.getTotalFrame(); i++) {
      int remaining = dataBuffer.limit() - dataBuffer.position();
      // From the second frame on, one extra slot is reserved for the index byte. For example, a
      // 25-byte payload split over two frames gives frame 0 with bytes 0–19, and frame 1 as index
      // 1 followed by bytes 20–24, 6 bytes in all.
      if (i != 0) {
        remaining += 1;
      }
      int currentSize = Math.min(20, remaining);
      final byte[] frame = new byte[currentSize];
      int index = 0;
      if (i != 0) {
        frame[0] = (byte) i;
      }
      if (i != 0) {
        index++;
      }
      dataBuffer.get(frame, index, currentSize - index);
      final ProtocolFrame packet = new MedicinePacket();
      packet.setPayload(frame);
      packets.add(packet);
    }
    // All frames of the message go into a single request, together with the message's basic
    // command and the caller's latch.
    super.enqueue(
        new WriteRequest(characteristic, packets, message.getBasicCommand(), waiter));
  }

  @Override
  public void onReceiveFullPackage(final MedicineMessage packet, final UUID uuid) {

  }

  @Override
  public int getTotalLength(final int offset, final ProtocolFrame obj) {
    return obj.getTotalLength();
  }

  public MedicineWriter(final MedicineDevice owner) {
    super(owner);
  }
}
