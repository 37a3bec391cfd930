/*
 * BLE device for the medicine box. Once a descriptor write completes, it starts the session by
 * sending CHECK_CODE_REQ with a 16-byte key, and the responses then drive the command chain in
 * MedicineCommand. updateConfig writes config commands and keeps the caller's latch for a clock
 * setting, so that CLOCK_SET_RES can release it. Every constructor installs a MedicineWriter bound
 * to this device as its layer.
 */
package com.calrovia.android.ble.core.medicine;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.model.config.MedicineClock;
import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class MedicineDevice extends BleDevice2<MedicineWriter> {
  /**
   * 安全校验key
   */
  private   byte[]      VERIFY_KEY        = new byte[16];
  /**
   * Holds the latch from the latest MedicineClock write and is read by CLOCK_SET_RES; it stays set
   * after use until the next clock write replaces it.
   */
  public CountDownLatch setClockReceiver;

  public MedicineDevice(final ScanResult result) {
    super(result);
    super.layer = new MedicineWriter(this);
  }

  @SuppressLint("CheckResult")
  @Override
  public void onDescriptorWritten(BluetoothGattDescriptor dp) {
    MedicineMessage msg = new MedicineMessage();
    msg.setCommand(MedicineCommand.CHECK_CODE_REQ);
    // The key fills the whole 16-byte buffer, giving a 20-byte frame once header, length, command
    // and checksum are added.
    final ByteBuffer allocate = ByteBuffer.allocate(16).put(VERIFY_KEY);
    msg.wrapBytes(allocate);
    layer.writeValue(msg, null);
  }

  @Override
  public void updateConfig(AbstractConfig config, final CountDownLatch waiter) {
    // Only clock configs record the latch; no code here counts down the latch for other configs.
    if (config instanceof MedicineClock) {
      this.setClockReceiver = waiter;
    }
    final MedicineMessage msg = new MedicineMessage();
    // The config's command must be a MedicineCommand, or the cast throws ClassCastException.
    msg.setCommand((MedicineCommand) config.getCommand());
    msg.wrapBytes(config.createBuffer());
    msg.setAckFrame(false);
    this.getlLayer().writeValue(msg, null);
  }

  public MedicineDevice(final String hex) {
    super(hex);
    super.layer = new MedicineWriter(this);
  }

  public MedicineDevice(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
    super(device, rssi, scanRecord);
    super.layer = new MedicineWriter(this);
  }

  public CountDownLatch getSetClockReceiver() {
    return setClockReceiver;
  }
}
