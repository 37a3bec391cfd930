/*
 * Maps each command byte of the medicine-box protocol to a constant, and lets a constant override
 * three hooks: getAction, which runs against a device and a packet; nextCommand, which picks the
 * command to run afterwards; and getWaitCommand. The enum-level defaults return null for all
 * three. Actions either parse a response payload, where payload[0] is the command byte and
 * payload[1] the result, or build a MedicineMessage and write it through the device's writer. The
 * shown chains run from the check code to bind or bind result, and from device info to UTC sync,
 * data sync and then ack. decode turns a data payload into Medicine records collected in the
 * shared MeasureDataHolder.
 */
package com.calrovia.android.ble.core.medicine;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.DeviceBroadcastMessage;
import com.calrovia.android.ble.core.application.model.Medicine;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.MeasureDataHolder;
import com.calrovia.android.ble.core.serializer.action.Action2;
import com.calrovia.android.ble.core.serializer.frame.Packet;
import com.calrovia.android.ble.core.util.ByteUtils;
import com.calrovia.android.ble.core.util.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import lombok.Getter;

/**
 * 医药仓枚举
 */
@Getter
public enum MedicineCommand implements Command<MedicineDevice, MedicineMessage> {
  UNKNOWN(0x00),
  CHECK_CODE_REQ(0xA3),
  CHECK_CODE_RES(0xA4) {
    @Override
    public Command nextCommand(MedicineDevice device) {
      // While a bind session is running the check is followed by BIND_REQ; for an already bound
      // device it skips straight to BIND_RES_RESULT, which finishes connecting.
      return device.isBinding() ? BIND_REQ : BIND_RES_RESULT;
    }

    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> handleCheckCodeResponse(packet, device);
    }

    private static void handleCheckCodeResponse(Packet packet, MedicineDevice device) {
      byte[] payload = packet.getPayload();
      // The result is the unsigned byte after the command byte; 0xB0 means the check passed, and
      // any other value drops the connection.
      int verifyResult = ByteUtils.toInt(payload[1]);
      if (verifyResult == 0xB0) {
        LogUtils.i("校验成功");
      } else {
        device.disconnect();
        // The bind receiver is told only while binding; a plain reconnect that fails just
        // disconnects.
        if (device.isBinding()) {
          device.getBindReceiver().onReceiveBindState(BindState.FAILED);
        }
      }
    }
  },

  BIND_REQ(0x01) {
    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> sendBindRequest(packet, device);
    }

    private static void sendBindRequest(Packet packet, MedicineDevice device) {
      MedicineMessage msg = new MedicineMessage();
      msg.setCommand(BIND_REQ);
      msg.wrapBytes(null);
      // No data is attached, so wrapBytes builds a 4-byte frame: header, length 1, command 0x01
      // and checksum.
      device.getlLayer().writeValue(msg, null);
    }
  },
  BIND_RES(0x02) {
    @Override
    public Command nextCommand(MedicineDevice device) {
      // Outside a bind session no follow-up command is chosen.
      return device.isBinding() ? BIND_RES_RESULT : null;
    }

    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> handleBindResponse(packet, device);
    }

    private static void handleBindResponse(Packet packet, MedicineDevice device) {
      byte[] payload = packet.getPayload();
      // A result byte of 0x02 is treated as a cancel from the device; any other value leaves
      // binding on, so nextCommand moves on to BIND_RES_RESULT.
      if (payload[1] == 0x02) {
        device.setBinding(false);
        device.disconnect();
        device.getBindReceiver().onReceiveBindState(BindState.CANCELED_BY_DEVICE);
      }
    }
  },
  BIND_RES_RESULT(0x03) {
    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> handleBindResult(packet, device);
    }

    private static void handleBindResult(Packet packet, MedicineDevice device) {
      // Reached both at the end of a bind and on reconnecting a bound device. Only the bind case
      // reports success, but both cases send the result frame and mark the device CONNECTED.
      if (device.isBinding()) {
        device.setBinding(false);
        device.getBindReceiver().onReceiveBindState(BindState.BIND_SUCCESS);
      }
      MedicineMessage msg = new MedicineMessage();
      msg.setCommand(BIND_RES_RESULT);
      msg.wrapBytes(null);
      device.getlLayer().writeValue(msg, null);
      device.updateConnectStatus(ConnectionState.CONNECTED);
    }
  },
  DEVICE_INFO_REQ(0x04) {
    @Override
    public Command nextCommand(MedicineDevice device) {
      return MedicineCommand.SYNC_UTC;
    }

    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> handleDeviceInfoResponse(packet, device);
    }

    private static void handleDeviceInfoResponse(Packet packet, MedicineDevice device) {
      byte[] payload = packet.getPayload();
      // The battery percent is the unsigned byte after the command, e.g. 0x55 gives 85.
      int batteryLevel = ByteUtils.toInt(payload[1]);
      BatteryInfo batteryInfo = new BatteryInfo();
      batteryInfo.setBatteryPercent(batteryLevel);
      device.getDeviceInfo().setBatteryInfo(batteryInfo);
    }
  },
  SYNC_UTC(0x05) {
    @Override
    public Command nextCommand(MedicineDevice device) {
      return MedicineCommand.SYNC_DATA;
    }

    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> sendSyncUtc(packet, device);
    }

    private static void sendSyncUtc(Packet packet, MedicineDevice device) {
      MedicineMessage msg = new MedicineMessage();
      msg.setCommand(SYNC_UTC);
      // Seconds since the Unix epoch, cut to int and written big-endian, e.g. 1700000000 becomes
      // the bytes 65 53 F1 00.
      int utcTime = (int) (System.currentTimeMillis() / 1000);
      final ByteBuffer allocate = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
      allocate.putInt(utcTime);
      msg.wrapBytes(allocate);
      device.getlLayer().writeValue(msg, null);
    }
  },
  SYNC_UTC_RES(0x06),

  FIND_DEVICE(0x08) {
    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> sendFindDevice(packet, device);
    }

    private static void sendFindDevice(Packet packet, MedicineDevice device) {
      MedicineMessage msg = new MedicineMessage();
      msg.setCommand(FIND_DEVICE);
      msg.wrapBytes(null);
      device.getlLayer().writeValue(msg, null);
    }
  },
  FIND_DEVICE_RESP(0x09) {
    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> handleFindDeviceResponse(packet, device);
    }

    private static void handleFindDeviceResponse(Packet packet, MedicineDevice device) {
      DeviceBroadcastMessage message = new DeviceBroadcastMessage();
      // Message type 1 is what the consumer receives for a find-device answer; the consumer's
      // exceptions are logged, so they don't escape the packet handler.
      message.setMessageType(1);
      try {
        device.getConsumer().accept(message);
      } catch (Exception e) {
        LogUtils.e(e, e.getMessage());
      }
    }
  },

  CLOCK_SET(0x30) {
    @Override
    public Command getWaitCommand(MedicineDevice device) {
      return super.getWaitCommand(device);
    }
  },
  CLOCK_SET_RES(0x31) {
    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> handleClockSetResponse(packet, device);
    }

    private static void handleClockSetResponse(Packet packet, MedicineDevice device) {
      // The latch is stored by MedicineDevice.updateConfig for a MedicineClock write, and counting
      // it down releases the caller waiting for the clock reply; the null check covers replies
      // that arrive with no clock write pending.
      CountDownLatch setClockReceiver = device.getSetClockReceiver();
      if (setClockReceiver != null && setClockReceiver.getCount() > 0) {
        setClockReceiver.countDown();
      }
    }
  },
  SYNC_DATA(0x0A) {
    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> sendSyncData(packet, device);
    }

    private static void sendSyncData(Packet packet, MedicineDevice device) {
      MedicineMessage msg = new MedicineMessage();
      msg.setCommand(SYNC_DATA);
      msg.wrapBytes(null);
      device.getlLayer().writeValue(msg, null);
    }
  },
  /**
   * Has no action of its own; it only moves on to SYNC_DATA_ACK.
   */
  SYNC_DATA_RES(0x32) {
    @Override
    public Command nextCommand(MedicineDevice device) {
      return MedicineCommand.SYNC_DATA_ACK;
    }
  },
  SYNC_DATA_ACK(0x0B) {
    @Override
    public Action2<MedicineDevice> getAction() {
      return (packet, device) -> handleSyncDataAck(packet, device);
    }

    private static void handleSyncDataAck(Packet packet, MedicineDevice device) {
      // The ack is sent only once every record of the batch is held. It carries the record count
      // as one byte, so counts above 255 wrap. The holder is then cleared so the next batch starts
      // empty.
      if (MeasureDataHolder.getHoldingMeasureData().isReceiveDone(Medicine.class.getName())) {
        MedicineMessage msg = new MedicineMessage();
        msg.setCommand(SYNC_DATA_ACK);
        final ByteBuffer allocate = ByteBuffer.allocate(1).put(
            (byte) MeasureDataHolder.getHoldingMeasureData().getSize(Medicine.class.getName()));
        msg.wrapBytes(allocate);
        device.getlLayer().writeValue(msg, null);
        MeasureDataHolder.getHoldingMeasureData().clear(Medicine.class.getName());
      }
    }
  },
  ;
  private int commandValue;

  /**
   * Linear search over all constants; an unmatched byte gives UNKNOWN, so callers never receive
   * null.
   */
  public static MedicineCommand fromCommand(int command) {
    for (MedicineCommand value : MedicineCommand.values()) {
      if (value.getCommandValue() == command) {
        return value;
      }
    }
    return UNKNOWN;
  }

  MedicineCommand(int command) {
    this.commandValue = command;
  }

  @Override
  public List<AbstractMeasureData> decode(MedicineMessage msg, MedicineDevice device) {
    try {
      List<AbstractMeasureData> resultData = new ArrayList<>();
      Medicine medicine = new Medicine();
      medicine.decode(msg.getPayload());
      // A record count of zero means there is nothing to store: the holder is left untouched and
      // an empty list is returned.
      if (medicine.getCount() == 0) {
        return resultData;
      }
      MeasureDataHolder.getHoldingMeasureData().put(Medicine.class.getName(), medicine);
      // While waitReside() is true the record only accumulates in the holder and an empty list is
      // returned. Once it is false, every record held for Medicine is returned, each stamped with
      // an id and the device info. Clearing is left to SYNC_DATA_ACK.
      if (!medicine.waitReside()) {
        resultData.addAll(MeasureDataHolder.getHoldingMeasureData()
                                           .getHoldsMeasureData().get(Medicine.class.getName()));
        Stream.of(Optional.ofNullable(resultData).orElse(Collections.emptyList())).forEach(e -> {
          fillMeasureData(device, e);
        });
      }
      return resultData;
    } catch (Exception e) {
      LogUtils.e(e, e.getMessage() + " for data: " + Arrays.toString(msg.getPayload()));
      return Collections.emptyList();
    }
  }

  /**
   * Each record gets a fresh random UUID and the DeviceInfo object of the device that sent it.
   */
  private static void fillMeasureData(final MedicineDevice dev, AbstractMeasureData input) {
    input.setId(UUID.randomUUID().toString());
    input.setDeviceInfo(dev.getDeviceInfo());
  }

  /**
   * A null return means no action, no wait command and no follow-up for constants that don't
   * override these hooks.
   */
  @Override
  public Action2<MedicineDevice> getAction() {
    return null;
  }

  @Override
  public Command getWaitCommand(MedicineDevice device) {
    return null;
  }

  @Override
  public Command nextCommand(MedicineDevice device) {
    return null;
  }
}
