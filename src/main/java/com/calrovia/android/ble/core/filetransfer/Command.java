/*
 * Maps each one-byte protocol command value to a constant and holds the per-command behavior the
 * bracelet serializer calls. decode turns a received frame's payload into measurement objects,
 * getAction returns a handler for an incoming packet, and nextCommand names the command to run
 * after it. Most constants keep the defaults, which decode through MeasureDataFactory and return
 * null for action, next command and wait command. The constants with bodies reply by building a
 * CommandFrame and writing it through the peripheral's getlLayer(). Several of them chain the
 * pairing steps through flags kept on the peripheral: binding, recovery and confirm-bind.
 */
package com.calrovia.android.ble.core.filetransfer;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.config.SynchronizeData;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.ListMeasureData;
import com.calrovia.android.ble.core.serializer.MeasureDataFactory;
import com.calrovia.android.ble.core.serializer.action.Action2;
import com.calrovia.android.ble.core.serializer.frame.Packet;
import com.calrovia.android.ble.core.util.ByteUtils;
import com.calrovia.android.ble.core.util.HexUtils;
import com.calrovia.android.ble.core.util.LogUtils;
import com.calrovia.android.ble.core.util.TimeUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Constant order matters for lookup: fromCommand returns the first constant whose value matches,
 * so a value shared by two constants resolves to the earlier one.
 */
public enum Command implements com.calrovia.android.ble.core.serializer.Command<BraceletPeripheral, CommandFrame> {
    EXCEPTION(0xff),
    /**
     * Returned by fromCommand when no constant has the requested value.
     */
    UNKNOWN(0xfe),
    REALTIME_HR(0x00),
    HEART_RATE_ALL(0x10),

    PITCH_DATA(0x13),

    SPORT_REPORT_NEW(0x14),

    NEW_DAILY_MEASURE_DATA(0x1b),
    //01b    测量数据（新）

    PRESSURE_DATA(0x1d),

    LOGIN(0x62) {
        // Builds one of three login payloads from the peripheral's binding and recovery flags and
        // writes it with a fixed serial number. getRecovery is read twice before it is cleared, so
        // the clear must stay after both reads.
        private static void buildLoginPacket(Packet packet, BraceletPeripheral peripheral) {
            byte[] data;
            if (peripheral.isBinding()) {
                if (peripheral.getRecovery()) {//本次登录要走恢复设置流程
                    // Binding with recovery: the two prefix bytes followed by the ASCII bytes of
                    // "check mode", with the buffer sized exactly to that text.
                    data = ByteBuffer.allocate(2 + "check mode".getBytes().length).put(HexUtils.hexStringToBytes("AA01")).put("check mode".getBytes()).array();
                } else {
                    // Binding without recovery: the prefix plus the single bind-code byte, three
                    // bytes in all.
                    data = ByteBuffer.allocate(3).order(ByteOrder.BIG_ENDIAN).put(HexUtils.hexStringToBytes("AA01")).put(peripheral.getDeviceInfo().getBindCode()).array();
                }
            } else {
                // Not binding: prefix, 0x01, UTC bytes, time zone and 0x02 in nine bytes. That
                // leaves five bytes for the UTC and time-zone fields together; a longer pair would
                // throw BufferOverflowException.
                data = ByteBuffer.allocate(9).order(ByteOrder.BIG_ENDIAN).put(HexUtils.hexStringToBytes("AA01")).put((byte) 0x01).put(TimeUtils.getUtcBytes()).put(TimeUtils.getTimeZone()).put((byte) 0x02).array();
            }
            CommandFrame commandFrame = new CommandFrame();
            commandFrame.setPacketSerialNumber(new byte[]{(byte) 0x80, 0x01});//固定序列号
            commandFrame.setPayload(data);
            // A recovery login is tagged RECOVERY rather than LOGIN, so the command tied to this
            // frame is the one whose nextCommand disconnects.
            if (peripheral.getRecovery()) {
                commandFrame.setCommand(Command.RECOVERY);
            } else {
                commandFrame.setCommand(Command.LOGIN);
            }
            commandFrame.setAckFrame(false);
            // Cleared here so the next login on this peripheral takes a non-recovery path unless
            // recovery is set again.
            peripheral.setRecovery(false);
            peripheral.getlLayer().writeValue(commandFrame, null);
        }


        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (packet, peripheral) -> buildLoginPacket(packet, peripheral);
        }
    },


    TLV_SETTINGS(0xfb),
    RECOVERY(0xfd) {
        @Override
        public com.calrovia.android.ble.core.serializer.Command<BraceletPeripheral, CommandFrame> nextCommand(BraceletPeripheral
                                                                                                                       connection) {
            // Clears recovery before the temporary disconnect, so a later LOGIN builds a
            // non-recovery payload.
            connection.setRecovery(false);
            //断开手机与手环之间的连接
            connection.tempDisconnect();

            // Falls through to the enum default, which returns null, so no command is chained
            // after recovery.
            return super.nextCommand(connection);
        }
    },


    PACKET_RESPONSE_COMMAND(0x01),
    PUSH_CALL_MESSAGE(0x02),
    PUSH_ANCS_MESSAGE(0x03),
    PUSH_USER_INFO_TO_PEDOMETER(0x68),
    PUSH_ALARM_CLOCK_TO_PEDOMETER(0x69),
    PUSH_CALLS_TO_REMIND_TO_PEDOMETER(0x6A),
    PUSH_HEART_RATE_DETECTION_PEDOMETER(0x6d),
    PUSH_SEDENTARY_TO_PEDOMETER(0x6e),
    PUSH_ANTI_LOST(0x6f),
    PUSH_HEART_DETECTION(0x76),//118//心率监测
    PUSH_ATNIGHT(0x77),//119
    PUSH_DISTURB(0xb3),//179//勿扰模式（new)
    PUSH_MESSAGE_REMINDER_APP_ID_ENABLE(0xb6),//182//选择要使用的提醒功能
    NEW_EVENT_REMINDER(0xB8),//184
    PUSH_WEARING_WAY(0x7a),//122//佩戴方式
    PUSH_SCREEN_MODE(0x7d),//125//大小屏模式
    PUSH_PAGE_CUSTOM(0x7e),//126//自选页面
    SLEEP_ANALYSIS_RESULT(0x82),//130//收到睡眠分析结果
    BLOOD_OXYGEN(0x83),
    MEDITATION(0x84),
    RESTING_HEART_RATE(0x85),
    STEP_HISTORY(0x86),
    STEP_TODAY(0x88),

    HEARTRATE_TODAY(0x89),
    DATA_RECEIVE_END(0x8b) {
        // Acknowledges the end of a synchronization. It reads the data type only for logging and
        // answers with a four-byte frame that echoes the incoming serial number and command value.
        private static void handleSyncFinish(Packet packet, BraceletPeripheral peripheral) {


            ByteBuffer byteBuffer = ByteBuffer.wrap(packet.getPayload()).order(ByteOrder.BIG_ENDIAN);
            // As in the pairing-state handler, the first three payload bytes are the prefix and
            // the command byte; the next byte is the synchronized data type.
            byteBuffer.position(3);
            // valueOf can yield null for an unknown type byte, which the log line handles; the
            // reply is sent either way.
            SynchronizeData.Type dataType = SynchronizeData.Type.valueOf(ByteUtils.toInt(byteBuffer.get()));
            LogUtils.i("synchronize data finish: " + (dataType != null ? dataType.name() : "unregonized data type"));
            CommandFrame commandFrame = new CommandFrame();
            commandFrame.setPacketSerialNumber(packet.getPacketSerialNumber());
            commandFrame.setAckFrame(false);
            // Reply payload: prefix, the received command value, then 0x01.
            commandFrame.setPayload(ByteBuffer.allocate(4).put(HexUtils.hexStringToBytes("AA01")).put((byte) packet.getBasicCommand().getCommandValue()).put((byte) 0x01).array());
            // The cast requires the packet's basic command to be a constant of this enum; any
            // other type throws ClassCastException.
            commandFrame.setCommand((Command) packet.getBasicCommand());
            peripheral.getlLayer().writeValue(commandFrame, null);
        }

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (packet, peripheral) -> handleSyncFinish(packet, peripheral);
        }


    },


    SLEEP_BLOOD_OXYGEN(0X8E),
    PUSH_CLOCK_DIA_STYLE(0xA1),
    PUSH_AUTO_RECOGNITION(0xA2),
    PUSH_EVENT_REMINDER(0xA3),
    PUSH_ENCOURAGE_MULTI(0xA5),
    PUSH_WEATHER(0xA6),
    PUSH_UNIT(0x78),         //单位
    PUSH_TIME_FORMAT(0x79),
    PUSH_HEART_RATE_ALERT(0xa8),
    PUSH_GPS_STATE(0xa7),

    PUSH_CONTROL_STATUS(0xa9) {
        // Sends an eight-byte control-status frame whose content is fixed and does not depend on
        // the incoming packet: prefix, this command's value, a four-byte zero int and a zero byte.
        private static void sendControlStatus(Packet packet, BraceletPeripheral peripheral) {


            byte[] data = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN).put(HexUtils.hexStringToBytes("AA01")).put((byte) Command.PUSH_CONTROL_STATUS.getCommandValue())
                    .putInt(0x00)
                    .put((byte) 0x00).array();

            CommandFrame commandFrame = new CommandFrame();
            commandFrame.setAckFrame(false);
            commandFrame.setCommand(Command.PUSH_CONTROL_STATUS);
            commandFrame.setPayload(data);
            // Fixed serial number, like LOGIN's but with a different low byte.
            commandFrame.setPacketSerialNumber(new byte[]{(byte) 0x80, 0x03});
            peripheral.getlLayer().writeValue(commandFrame, null);
        }

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (packet, peripheral) -> sendControlStatus(packet, peripheral);
        }


    },
    PUSH_SPORTS_INFO(0xab),
    PUSH_SWIMMING_INFO(0xac),
    PUSH_LANGUAGE(0xaa),
    PUSH_FUNCTION_SWITCH(0Xad),
    PUSH_MOMBO_PLUS_ENCOURAGE_INFO(0x70),//112
    PUSH_MOMBO_PLUS_HEART_RATE_RANGE(0x71),//113
    PUSH_MOMBO_PLUS_HEART_RATE_RANGE_FOR_AGE(0x74),//116
    QUERY_DEVICE_CONFIG_INFO(0x66) {

    },

    PEDOMETER_DEVICE_INFO(0x50) {
        // Answers a device-info request and marks the peripheral CONNECTED before the reply is
        // queued.
        private static void sendDeviceInfo(Packet packet, BraceletPeripheral peripheral) {


            // The fields after the UTC bytes are fixed float, int and byte values. array() returns
            // the whole 30-byte backing array, so any bytes the puts leave unwritten stay zero.
            byte[] data = ByteBuffer.allocate(30).order(ByteOrder.BIG_ENDIAN).put(HexUtils.hexStringToBytes("AA01")).put((byte) Command.PEDOMETER_DEVICE_INFO.getCommandValue())
                    //UTC时间
                    .put(TimeUtils.getUtcBytes())
                    .putFloat(75.0f)
                    .putFloat(1.8f)
                    .put((byte) 0x01)
                    .putInt(7000)
                    .putInt(00)
                    .put((byte) 0x00)
                    .put((byte) 0x01)
                    .put((byte) 0x08)
                    .put((byte) 0x00)
                    .put((byte) 0x16)
                    .put((byte) 0x00).array();
            peripheral.updateConnectStatus(ConnectionState.CONNECTED);

            CommandFrame commandFrame = new CommandFrame();
            commandFrame.setAckFrame(false);
            commandFrame.setCommand(Command.PEDOMETER_DEVICE_INFO);
            commandFrame.setPayload(data);
            // Echoing the request's serial number ties this reply to it.
            commandFrame.setPacketSerialNumber(packet.getPacketSerialNumber());
            peripheral.getlLayer().writeValue(commandFrame, null);


        }

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (packet, peripheral) -> sendDeviceInfo(packet, peripheral);
        }


    },

    DAILY_MEASUREMENT_DATA(0x51),
    SLEEP_DATA(0x52),
    HEART_RATE_DATA(0x53),
    PER_HOUR_MEASUREMENT_DATA(0x57),
    SWIMMING_LAPS(0x64),
    UPLOAD_DEVICE_CONFIG_INFO(0x67),
    RUNNING_STATUS_DATA(0x72),
    RUNNING_HEART_RATE_DATA(0x73),
    HEART_RATE_STATISTICS(0x75),
    RUNNING_CALORIE_DATA(0x7f),
    SPORT_CONTROL(0xaf),
    PEDOMETER_CONTROL(0xc0),
    PEDOMETER_REPORT_APPLY_SPORT_STATUS(0xeb),
    SPORTS_MODE_NOTIFY(0xe1),
    SPORTS_STATUS_DATA(0xe2),
    PEDOMETER_PARING_STATE(0xe3)

    {
        // Reads the state byte after the three-byte prefix. States 1 and 2 report a device-side
        // cancel or an unbind to the bind receiver and then disconnect. Any other value sets
        // confirm-bind, which nextCommand below turns into PEDOMETER_PAIRING_CONFIRM.
        private static void handlePairingState(Packet packet, BraceletPeripheral peripheral) {
            ByteBuffer buffer = ByteBuffer.wrap(packet.getPayload()).order(ByteOrder.BIG_ENDIAN);
            buffer.position(3);//0xaa 0x01 0xe3(ignored)
            int state = ByteUtils.toInt(buffer.get());
            if (state == 1) {//手环端取消配对
                peripheral.getBindReceiver().onReceiveBindState(BindState.CANCELED_BY_DEVICE);
                peripheral.disconnect();
            } else if (state == 2) {
                peripheral.getBindReceiver().onReceiveBindState(BindState.UNBIND_SUCCESS);
                peripheral.disconnect();
            } else {
                peripheral.setConfirmBind(true);
            }
        }

        @Override
        public com.calrovia.android.ble.core.serializer.Command<BraceletPeripheral, CommandFrame> nextCommand(
                BraceletPeripheral peripheral) {
            // Depends on the flag set by handlePairingState; this enum never clears it, so once
            // set it also holds for later states.
            return peripheral.isConfirmBind() ? PEDOMETER_PAIRING_CONFIRM : null;
        }

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (packet, peripheral) -> handlePairingState(packet, peripheral);
        }
    },
    SPORTS_PACE_DATA(0xe4),
    SPORTS_HEART_RATE_DATA(0xe5),
    SPORTS_CALORIE_DATA(0xe6),
    HEART_BEAT_DATA(0xe8),             // 心跳点
    DEVICE_LOG_INFO(0xea),
    NEW_MEASURE_DATA(0xe9),
    PEDOMETER_PAIRING_RANDOM(0x7b) {

        // Reads six bytes after the three-byte prefix as ASCII and stores them as the device's
        // random number. A payload shorter than nine bytes throws BufferUnderflowException. The
        // bind receiver's onReceiveRandomNumberRequest runs only when a receiver is registered and
        // the bind code is not 0x05.
        private static void handleRandomNumber(Packet packet, BraceletPeripheral peripheral) {
            ByteBuffer buffer = ByteBuffer.wrap(packet.getPayload()).order(ByteOrder.BIG_ENDIAN);
            buffer.position(3);
            byte[] data = new byte[6];
            buffer.get(data);
            LogUtils.i(new String(data));
            peripheral.getDeviceInfo().setRandomNumber(HexUtils.asciiCodeBytes2String(data));
            if (peripheral.getBindReceiver() != null) {
                if (peripheral.getDeviceInfo().getBindCode() != 0x05) {
                    peripheral.getBindReceiver().onReceiveRandomNumberRequest();
                }
            }
        }

        @Override
        public com.calrovia.android.ble.core.serializer.Command<BraceletPeripheral, CommandFrame> nextCommand(BraceletPeripheral peripheral) {
            // Mirrors the check in handleRandomNumber: bind code 0x05 skips the receiver callback
            // and goes straight to the pairing confirm.
            return peripheral.getDeviceInfo().getBindCode() == 0x05 ? PEDOMETER_PAIRING_CONFIRM : null;
        }

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (packet, peripheral) -> handleRandomNumber(packet, peripheral);
        }
    },


    /**
     * Shares 0xe3 with PEDOMETER_PARING_STATE, which is declared earlier, so fromCommand(0xe3)
     * never returns this constant. It is reached through the nextCommand of the random-number and
     * pairing-state steps.
     */
    PEDOMETER_PAIRING_CONFIRM(0xe3) {
        private static void sendPairingConfirm(Packet packet, BraceletPeripheral peripheral) {
            // Eighteen bytes: prefix, 0xe3, 0, UTC bytes, time zone, 0x02 and two floats. As in
            // LOGIN, five bytes remain for the UTC and time-zone fields.
            byte[] data = ByteBuffer.allocate(18).order(ByteOrder.BIG_ENDIAN).put(HexUtils.hexStringToBytes("AA01")).put((byte) Command.PEDOMETER_PAIRING_CONFIRM.getCommandValue())
                    .put((byte) 0)
                    .put(TimeUtils.getUtcBytes())
                    .put(TimeUtils.getTimeZone())
                    .put((byte) 0x02)
                    .putFloat(75.0f)
                    .putFloat(1.8f).array();
            CommandFrame commandFrame = new CommandFrame();
            commandFrame.setAckFrame(false);
            commandFrame.setPayload(data);
            commandFrame.setPacketSerialNumber(packet.getPacketSerialNumber());
            commandFrame.setCommand(Command.PEDOMETER_PAIRING_CONFIRM);
            peripheral.getlLayer().writeValue(commandFrame, null);
            // After the confirm is queued, binding ends, the peripheral's id is recorded as bonded
            // and the receiver is told BIND_SUCCESS.
            peripheral.setBinding(false);
            BleDeviceManager.getDefaultManager().addBondedMac(peripheral.getId());
            peripheral.getBindReceiver().onReceiveBindState(BindState.BIND_SUCCESS);

        }

        @Override
        public com.calrovia.android.ble.core.serializer.Command<BraceletPeripheral, CommandFrame> nextCommand(BraceletPeripheral peripheral) {
            // Pairing always continues with the control-status push.
            return PUSH_CONTROL_STATUS;
        }

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (packet, peripheral) -> sendPairingConfirm(packet, peripheral);
        }
    },
    REQUEST_DATA(0xf0),
    MUSIC_CONTROL(0xf2),
    DRINK_WATER_REMINDER(0xf4),
    HEART_PERIOD(0xf6),
    FILE_DIAL_PUSH(0xf9) {
        private static void pushFileDialHeader(Packet packet, BraceletPeripheral peripheral) {
            // Only starts the header transfer on the peripheral's file layer; the incoming packet
            // is not read.
            peripheral.getA5FileLLayer().writeHeaderFile();
        }

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (packet, peripheral) -> pushFileDialHeader(packet, peripheral);
        }
    },
    FILE_DIAL_CONFIRM(0xfa) {
        private static void confirmFileDial(Packet packet, BraceletPeripheral peripheral) {

        }

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (packet, peripheral) -> confirmFileDial(packet, peripheral);
        }
    }


    ;

    /**
     * Protocol byte for this constant. Two constants hold 0xe3, and lookup picks between them by
     * declaration order.
     */
    public int commandValue;

    /**
     * Linear scan in declaration order: the first match wins and UNKNOWN is the fallback, so the
     * result is never null.
     */
    public static Command fromCommand(int value) {
        for (Command command : values()) {
            if (command.getCommandValue() == value) {
                return command;
            }
        }
        return UNKNOWN;
    }


    Command(int commandValue) {
        this.commandValue = commandValue;
    }


    @Override
    public int getCommandValue() {
        return commandValue;
    }


    /**
     * Creates a fresh measurement object for this command from MeasureDataFactory and decodes the
     * frame payload into it: list-capable types decode to many items, others to one. Each item
     * then gets a new random id and the peripheral's device info. A null factory result or any
     * exception gives an empty list, and the exception is logged with the payload bytes.
     */
    @Override
    public List<AbstractMeasureData> decode(CommandFrame commandFrame, BraceletPeripheral peripheral) {
        try {
            AbstractMeasureData measureData = MeasureDataFactory.getInstance().create(this);
            if (measureData == null) {
                return Collections.emptyList();
            }
            List<? extends AbstractMeasureData> list;
            if (measureData instanceof ListMeasureData) {
                list = ((ListMeasureData) measureData).decodeList(commandFrame.getPayload());
            } else {
                measureData.decode(commandFrame.getPayload());
                list = Collections.singletonList(measureData);
            }
            // Optional guards against a null list from decodeList; in that case no item is stamped
            // and null is returned.
            Stream.of(Optional.ofNullable(list).orElse(Collections.emptyList())).forEach(it -> fillMeasureInfo(peripheral, (AbstractMeasureData) it));
            return (List<AbstractMeasureData>) list;
        } catch (Exception e) {
            LogUtils.e(e, e.getMessage() + " for data: " + Arrays.toString(commandFrame.getPayload()));
            return Collections.emptyList();
        }
    }

    /**
     * Every decoded item gets its own random UUID, so two decodes of the same payload give
     * distinct ids.
     */
    private static void fillMeasureInfo(BraceletPeripheral peripheral, AbstractMeasureData data) {
        data.setId(UUID.randomUUID().toString());
        data.setDeviceInfo(peripheral.getDeviceInfo());
    }

    /**
     * Default for constants without a body: null means no handler for the incoming packet.
     */
    @Override
    public Action2<BraceletPeripheral> getAction() {
        return null;
    }

    /**
     * Default: no command follows.
     */
    @Override
    public com.calrovia.android.ble.core.serializer.Command<BraceletPeripheral, CommandFrame> nextCommand(
            BraceletPeripheral peripheral) {
        return null;
    }

    /**
     * No constant in this enum overrides this, so no command waits on another.
     */
    @Override
    public com.calrovia.android.ble.core.serializer.Command getWaitCommand(BraceletPeripheral peripheral) {
        return null;
    }

}
