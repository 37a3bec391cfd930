/*
 * Builds configuration commands for a BLE device and decodes the device's reply to a configuration
 * query, using the device and transport fields inherited from DeviceCommand. setSchedule packs
 * start time, mode and end time into TLV items and passes them to sendParams. sendParams
 * TLV-encodes the items and hands the bytes to sendPayload, which picks main command 0xB1 for
 * health devices and 0xC1 for all others, wraps the bytes in a command frame and sends it.
 * queryConfig goes through sendSimple, which always sends main command 0xB3 with sub-command 0x01.
 * Its callback turns the reply's TLV items into a map keyed by the byte-array constants declared
 * here.
 */
package com.evrerel.universalapp.smarthome.ble.command2;

import com.evrerel.universalapp.smarthome.ble.ByteUtils2;
import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.health.CommandCallback;
import com.evrerel.universalapp.smarthome.health.FilteredCallback;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.ble.packet.LongPacket;
import com.evrerel.universalapp.smarthome.ble.packet.ResponsePacket;
import com.evrerel.universalapp.smarthome.ble.packet.TlvItem;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 设备高级参数设置/查询 命令封装。
 */
public class ConfigCommand extends DeviceCommand {
    public ConfigCommand(BleDevice device) {
        super(device);
    }

    /** ########################   定时器设置  ################################## */
    public static final byte[] CMD_35 = {0x00, 0x23};
    public static final byte[] CMD_36 = {0x00, 0x24};
    public static final byte[] CMD_37 = {0x00, 0x25};
    public static final byte[] CMD_38 = {0x00, 0x26};
    public static final byte[] CMD_39 = {0x00, 0x27};
    public static final byte[] CMD_40 = {0x00, 0x28};

    /**
     * CMD_34 is the key whose reply value queryConfig scales by 0.01, reached there through its
     * alias KEY_34.
     */
    public static final byte[] CMD_34 = {0x00, 0x22};

    /**
     * These refer to the very same array objects as CMD_35 and CMD_34, not copies, so they stay
     * interchangeable wherever keys are compared by reference.
     */
    public static final byte[] KEY_FIELD_35 = CMD_35;
    public static final byte[] KEY_FIELD_34 = CMD_34;

    /**
     * 工作模式设置
     */
    @Override
    public void setSchedule(long startTimestamp, int mode, long endTimestamp, final ResultListener<Object> callback) {
        // 日程
        List<TlvItem> items = new Vector<>();
        // 起始
        items.add(new TlvItem(SUB_TIMESTAMP_START, HealthProtocolUtils.timestampToBytes(startTimestamp)));
        // 模式
        items.add(new TlvItem(SUB_MODE, (byte) mode));
        // 结束
        items.add(new TlvItem(SUB_TIMESTAMP_END, HealthProtocolUtils.timestampToBytes(endTimestamp)));

        // Sends sub-command 0x02. The CommandCallback is given the same main command that
        // sendPayload will choose for this device, 0xB1 or 0xC1, so the callback and the request
        // always agree on the device type.
        sendParams((byte) 0x02, items, new CommandCallback(callback, HealthProtocolUtils.isHealthDevice(device) ? (byte) 0xB1 : (byte) 0xC1,
                0x02));
    }
    /** ########################   定时器设置  ################################## */

    /** ########################   未刷机部分  ################################## */
    /*********** 第二种处理模型 目前已经确定使用 ******************************************/
    public static final byte[] CMD_32 = {0x00, 32};
    public static final byte[] CMD_33 = {0x00, 33};
    public static final byte[] CMD_18 = {0x00, 0x12};// 重复定时时间

    public static final byte[] CMD_21 = {0x00, 0x15};// 开关灯

    public static final byte[] CMD_22 = {0x00, 0x16};// 进度条

    /**
     * queryConfig decodes the reply keys 0x0017 to 0x001F as floats, except 0x0019 and 0x001F,
     * which it decodes as ints.
     */
    public static final byte[] CMD_23 = {0x00, 0x17};
    public static final byte[] CMD_24 = {0x00, 0x18};
    public static final byte[] CMD_25 = {0x00, 0x19};
    public static final byte[] CMD_26 = {0x00, 0x1A};
    public static final byte[] CMD_27 = {0x00, 0x1B};
    public static final byte[] CMD_28 = {0x00, 0x1C};
    public static final byte[] CMD_29 = {0x00, 0x1D};
    public static final byte[] CMD_30 = {0x00, 0x1E};
    public static final byte[] CMD_31 = {0x00, 0x1F};

    /**
     * queryConfig stores decoded values under these aliases. They are the same objects as CMD_32,
     * CMD_34 and CMD_35, and a HashMap compares byte[] keys by identity. A lookup therefore
     * succeeds with either name, but fails with a new array that holds equal bytes.
     */
    public static final byte[] KEY_32 = CMD_32;
    public static final byte[] KEY_34 = CMD_34;
    public static final byte[] KEY_35 = CMD_35;

    /**
     * 配置查询
     */
    public void queryConfig(byte byte1, byte byte2, final ResultListener<Object> callback) {
        // 查询
        sendSimple(byte1, byte2, new FilteredCallback(callback, (byte) 0xB3, 0x01) {
            // Reply layout is one signature byte followed by TLV-encoded items.
            @Override
            public void handlePacket(ResponsePacket packet) {
                byte[] payload = packet.getPayload();
                // An empty or null payload returns before callback is reached, so the listener
                // gets neither success nor anything else for that reply.
                if (payload == null || payload.length < 1) {
                    return;
                }

                // The signature is widened from a signed byte when it is stored, so a first byte
                // of 0xFF reaches the map as -1, not 255.
                byte signature = payload[0];
                // Drops the signature byte: a 7-byte payload yields 6 bytes of TLV data.
                byte[] tlvData = new byte[payload.length - 1];
                System.arraycopy(payload, 1, tlvData, 0, payload.length - 1);

                List<TlvItem> tlvItems = HealthProtocolUtils.parseTlv(tlvData);

                Map<byte[], Object> tlv = new HashMap<>();
                tlv.put(CMD_SIGNATURE, (int) signature);

                // Each item is tested against every key in turn. The keys are distinct, so at most
                // one block matches. An item whose key matches none is ignored, and a key that
                // repeats in one reply leaves only its last value in the map.
                for (TlvItem item : tlvItems) {
                    if (Arrays.equals(item.getKey(), CMD_18)) {
                        byte[] value = item.getValue();
                        long timestamp = HealthProtocolUtils.bytesToTimestamp(value);
                        tlv.put(CMD_18, timestamp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_21)) {
                        byte[] value = item.getValue();
                        // A value with no bytes is skipped by continue. Nothing later can match
                        // the same key, so the skip only drops this item.
                        if (value == null || value.length < 1) {
                            continue;
                        }
                        byte temp = value[0];
                        tlv.put(CMD_21, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_22)) {
                        byte[] value = item.getValue();
                        long temp = HealthProtocolUtils.bytesToTimestamp(value);
                        tlv.put(CMD_22, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_23)) {
                        byte[] value = item.getValue();
                        float temp = ByteUtils2.bytesToFloat(value);
                        tlv.put(CMD_23, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_24)) {
                        byte[] value = item.getValue();
                        float temp = ByteUtils2.bytesToFloat(value);
                        tlv.put(CMD_24, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_25)) {
                        byte[] value = item.getValue();
                        int temp = ByteUtils2.bytesToInt(value);
                        tlv.put(CMD_25, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_26)) {
                        byte[] value = item.getValue();
                        float temp = ByteUtils2.bytesToFloat(value);
                        tlv.put(CMD_26, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_27)) {
                        byte[] value = item.getValue();
                        float temp = ByteUtils2.bytesToFloat(value);
                        tlv.put(CMD_27, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_28)) {
                        byte[] value = item.getValue();
                        float temp = ByteUtils2.bytesToFloat(value);
                        tlv.put(CMD_28, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_29)) {
                        byte[] value = item.getValue();
                        float temp = ByteUtils2.bytesToFloat(value);
                        tlv.put(CMD_29, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_30)) {
                        byte[] value = item.getValue();
                        float temp = ByteUtils2.bytesToFloat(value);
                        tlv.put(CMD_30, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_31)) {
                        byte[] value = item.getValue();
                        int temp = ByteUtils2.bytesToInt(value);
                        tlv.put(CMD_31, temp);
                    }
                    if (Arrays.equals(item.getKey(), KEY_32)) {
                        byte[] value = item.getValue();
                        if (value == null || value.length < 1) {
                            continue;
                        }
                        tlv.put(KEY_32, value[0]);
                    }
                    /** 数值以 0.01 为单位 */
                    if (Arrays.equals(item.getKey(), KEY_34)) {
                        byte[] value = item.getValue();
                        int temp = ByteUtils2.bytesToInt(value);
                        // Converts the raw int to units of 0.01 through double arithmetic and then
                        // casts to float: a raw 2550 becomes 25.5f, a raw 1 becomes 0.01f.
                        tlv.put(KEY_34, (float)((temp)*0.01));
                    }
                    if (Arrays.equals(item.getKey(), KEY_35)) {
                        byte[] value = item.getValue();
                        if (value == null || value.length < 1) {
                            continue;
                        }
                        tlv.put(KEY_35, value[0]);
                    }
                }

                // Result code 0 always comes with the map. When no known key was present, the map
                // holds only the signature.
                if (callback != null) {
                    callback.onSuccess(0, tlv);
                }
            }
        });
    }


    public final void sendParams(byte cmdSub, final List<TlvItem> items, final ResultListener<Object> callback) {
        byte[] data = HealthProtocolUtils.encodeTlv(items);
        sendPayload(cmdSub, data, callback);
    }

    public final void sendPayload(byte cmdSub, final byte[] payload, final ResultListener<Object> callback) {
        // Must match the main command the caller's callback expects. setSchedule mirrors this same
        // test.
        byte cmd = HealthProtocolUtils.isHealthDevice(device) ? (byte) 0xB1 : (byte) 0xC1;

        // 创建蓝牙数据包
        LongPacket commandPacket = transport.createCommandFrame(cmd, cmdSub, false, payload);

        // 发送并且处理通讯结果
        transport.sendRequest(device, commandPacket, callback);
    }

    /**
     * Main and sub command are fixed to 0xB3/0x01, the pair queryConfig's FilteredCallback is
     * built with. The payload is exactly the two bytes given.
     */
    public final void sendSimple(byte byte1, byte byte2, final ResultListener<Object> callback) {
        byte cmdM = (byte) 0xB3;
        byte cmdS = 0x01;

        byte[] payload = new byte[]{byte1, byte2};

        // 创建蓝牙数据包
        LongPacket commandPacket = transport.createCommandFrame(cmdM, cmdS, false, payload);

        // 发送并且处理通讯结果
        transport.sendRequest(device, commandPacket, callback);
    }
}
