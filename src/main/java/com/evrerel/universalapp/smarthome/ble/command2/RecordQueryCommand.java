package com.evrerel.universalapp.smarthome.ble.command2;

import android.util.SparseArray;

import com.evrerel.universalapp.smarthome.ble.ByteUtils2;
import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.health.CommandCallback;
import com.evrerel.universalapp.smarthome.health.FilteredCallback;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.ble.packet.PacketSegment;
import com.evrerel.universalapp.smarthome.ble.packet.LongPacket;
import com.evrerel.universalapp.smarthome.ble.packet.ResponsePacket;
import com.evrerel.universalapp.smarthome.state.DeviceState;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 按各种条件查询设备状态日志记录
 * <p>
 * 02 01 00 25 00 00 AB AA 02 01 00 10 00 00 01 0F 00 00 00 00 00 81 2D 2E 05 7A 00 05 01 93 5F
 */
public class RecordQueryCommand extends DeviceCommand {

    public RecordQueryCommand(BleDevice device) {
        super(device);
    }

    // 以下命令都是通用查询命令的子命令,用于标识查询方式.
    private static final byte SUB_RECORD_RANGE = 0x05;
    private static final byte SUB_RECORD_BY_NAME = 0x01;
    private static final byte SUB_RECORD_PAGE = 0x03;

    /**
     * 封装执行命令请求
     */
    public final void sendCommand(final byte reqCmd, final byte[] param, final ResultListener<Object> callback) {
        // All record queries share the main command 0xAB. The SUB_ byte selects how the query
        // works.
        byte cmd = (byte) 0xAB;

        LongPacket commandPacket = transport.createCommandFrame(cmd, reqCmd, false, param);

        transport.sendRequest(device, commandPacket, callback);
    }

    /**
     * 按照时间区间查询，开始和结束时间均相对当前时间经过的秒钟数。
     *
     * @param start        相对于当前时间的偏移量，单位为秒。
     * @param timeElapse 相对于当前时间的偏移量，单位为秒。
     * @param callback     回调涵数
     */
    public void queryRange(int start, int timeElapse, ResultListener<Object> callback) {
        // Each value is cast to a byte, so only 0–255 gets through. For example, start = 300 is
        // sent as 44 (0x2C).
        byte[] param = new byte[]{(byte) start, (byte) timeElapse};
        // The literal 0x05 here must stay equal to SUB_RECORD_RANGE, or replies will not match.
        sendCommand(SUB_RECORD_RANGE, param, new FilteredCallback(callback, (byte) 0xAB, 0x05) {
            @Override
            public void handlePacket(ResponsePacket packet) {
                dispatchRecords(RecordQueryCommand.this, packet, callback);
            }
        });
    }

    /**
     * 按名称查行日志
     *
     * @param name     事件名称
     * @param callback 回调涵数
     */
    public void queryByName(String name, ResultListener<Object> callback) {
        byte[] param = HealthProtocolUtils.encodeString(name);
        // This uses a plain CommandCallback, so its reply is not parsed into DeviceState records.
        sendCommand(SUB_RECORD_BY_NAME, param, new CommandCallback(callback, (byte) 0xAB, SUB_RECORD_BY_NAME));
    }

    /**
     * 分页方式查询方式
     *
     * @param pageIndex 从 0 开始。
     * @param callback  回调涵数
     */
    public void queryPage(int pageSize, int pageIndex, ResultListener<Object> callback) {
        // pageSize and pageIndex are also truncated to one byte each.
        byte[] param = new byte[]{(byte) pageSize, (byte) pageIndex};
        sendCommand(SUB_RECORD_PAGE, param, new FilteredCallback(callback, (byte) 0xAB, 0x03) {
            @Override
            public void handlePacket(ResponsePacket packet) {
                dispatchRecords(RecordQueryCommand.this, packet, callback);
            }
        });
    }

    /**
     * Static so the anonymous callbacks can hand the packet back to this instance's parser.
     */
    public static void dispatchRecords(RecordQueryCommand command, ResponsePacket packet, ResultListener callback) {
        command.parseRecords(packet, callback);
    }

    //    02 01 00 0F 00 00 53 50 01 00 10 00 00 00 0D 00 00 00 3C 00 5A 00 87 5F 61 00 05 00 00 2C 00 02
    //    02 01 02 00 17 00 00 AB AB 01 00 10 00 00 00 0D 00 00 00 3C 00 5A 00 87 5F 61 00 05 00 00 2C 00 02 00 10 00 00 00 0D 00 01 00 3C 00 5A 00 87 6F 61 00 05 00 00 2C 00 78
    //    02 01 02 0F 00 00 57 50 01 00 10 00 00 00 0D 00 02 00 3C 00 5A 00 87 6F 61 00 05 00 00 2C 00 78
    //    02 01 02 05 00 01 00 01

    // AB AB 02 01 00 10 00 00 00 0D 00 00 00 3C 00 5A 00 87 5F 61 00 05 02 00 2C 00 14 00 10 00 00 00
    // 0E 00 01 00 3C 00 5A 00 87 5F 61 00 05 00 00 2C 00 0F 84 57 50 01 00 10 00 00 00 0D 00 02 00 3C
    // 00 5A 00 87 5F 61 00 05 00 00 2C 00 0F 02 05 00 04 00 04 1D A4 00 80 10 00 00 AB 02 01 00 10 00
    // 00 00 0D 00 04 00 3C 00 5A 00 87 5F 61 00 05 00 00 2C 00 0F 0C A4
    public final void parseRecords(ResponsePacket responsePacket, ResultListener<Object> callback) {
        SparseArray<PacketSegment> packets = responsePacket.getFrames();

        packets.get(0).getBody();

        // Frame 0 carries no record. Records are read from keys 1 to the highest key, and missing
        // keys are skipped.
        int count = packets.keyAt(packets.size() - 1);

        List<DeviceState> records = new ArrayList<>();

        //AB AB 02 01 00 10 00 00 00 0D 00 00 00 3C 00 5A 00 87 5F 61 00 05 00 00 2C 00 10
        //AB AA 02 01 00 10 00 00 01 0C 00 00 00 3C 00 5A 00 87 5F 61 00 05 00 00 2C 00 78 57

        for (int i = 1; i <= count; i++) {
            PacketSegment packet = packets.get(i);
            if (packet == null) {
                continue;
            }
            // 解析body
            byte[] body = packet.getBody();
            // Body layout: byte 0 is the type, bytes 1–4 the time, byte 5 the status, and the rest
            // the key/value context. Bodies under 6 bytes are ignored.
            if (body != null && body.length >= 6) {
                int type = ByteUtils2.toUnsignedInt(body[0]);
                //事件点  事件发生的UTC时间（当前事件－上报时间电池工作时间即电池上电时间）
                byte[] timeBytes = {0x00, 0x00, 0x00, 0x00};
                System.arraycopy(body, 1, timeBytes, 0, timeBytes.length);
                // 判断是否在维护区   0 0 0 0   1 1 * *
                byte statusByte = body[5];
                // This is true only when the high nibble is exactly 8. For example, 0x82 gives
                // true with level 2, while 0xC2 gives false.
                boolean action = (statusByte & 0xf0) == 0x80;
                //日志级别  0 2
                byte logLevelLower = (byte) (statusByte & 0x0f);
                byte[] context = new byte[body.length - 6];
                System.arraycopy(body, 6, context, 0, body.length - 6);

                List keyValues = HealthProtocolUtils.parseByteArrays(context);
                if (keyValues == null || keyValues.isEmpty()) {
                    continue;
                }
                // Only the first byte of the first key/value is kept. A record with empty context
                // is dropped.
                byte[] keyValue = (byte[]) keyValues.get(0);
                if (keyValue == null || keyValue.length < 1) {
                    continue;
                }

                DeviceState record = new DeviceState(type, HealthProtocolUtils.bytesToTimestamp(timeBytes), action, logLevelLower, keyValue[0]);
                records.add(record);
            }
        }


        // On success the callback may get an empty list, e.g. when every frame was skipped.
        if (callback != null) {
            callback.onSuccess(0, records);
        }
    }
}
