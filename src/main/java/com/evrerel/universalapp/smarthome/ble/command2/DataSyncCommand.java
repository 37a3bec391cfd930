/*
 * Sends sync and control commands with main command 0xC3 and sub-command 0x01, and decodes the
 * reply into a map keyed by the byte-array constants declared here. syncData logs the send and
 * calls sendWithPayload. That method builds a two-byte payload, appends timestamp bytes when the
 * timestamp is non-zero, wraps the payload in a command frame and sends it through the inherited
 * transport. The FilteredCallback reads a two-byte signature and then TLV items, converts each
 * known key's value, and hands the map to the listener through onSuccess. The per-instance logger
 * is reached from inside the anonymous callback through the static getLogger.
 */
package com.evrerel.universalapp.smarthome.ble.command2;

import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.health.FilteredCallback;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.ble.packet.ResponsePacket;
import com.evrerel.universalapp.smarthome.ble.packet.TlvItem;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.util.Logger2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSyncCommand extends DeviceCommand {

    /**
     * Each command object gets its own logger, named after the class. syncData and its callback
     * both write to it.
     */
    public Logger2 logger = Logger2.create(DataSyncCommand.class.getSimpleName());

    public DataSyncCommand(BleDevice device) {
        super(device);
    }

    public static final byte[] CMD_17 = {0x00, 0x11};//  时间戳的同步
    public static final byte[] CMD_18 = {0x00, 0x12};
    public static final byte[] CMD_19 = {0x00, 0x13};
    public static final byte[] CMD_20 = {0x00, 0x14};
    public static final byte[] CMD_21 = {0x00, 0x15};
    public static final byte[] CMD_22 = {0x00, 0x16};

    public static final byte[] CMD_97 = {0x00, 0x61};//  远程开关(具体查看定义列表 )
    public static final byte[] CMD_98 = {0x00, 0x62};//  变色杯状态查询的同步
    public static final byte[] CMD_99 = {0x00, 0x63};//  证书信息


    /**************************************** 定制设备 **********************************************/
//  血氧仪data对应的时间戳的同步
    public static final byte[] CMD_CC = {0x00, (byte) 0xCC};

    /**************************************** 足浴盆定制设备 **********************************************/
    /* 第一种处理模型      目前已确定使用的项 */
    public static final byte[] CMD_35 = {0x00, 0x23};//启动加热
    public static final byte[] CMD_34 = {0x00, 0x22}; //停止加热
    public static final byte[] CMD_36 = {0x00, 0x24}; //启动气泡
    public static final byte[] CMD_37 = {0x00, 0x25}; //停止气泡
    public static final byte[] CMD_38 = {0x00, 0x26};//启动 推拿
    public static final byte[] CMD_41 = {0x00, 0x29};//停止 推拿
    /* 第五种处理模型      目前已确定使用的项 */
    public static final byte[] CMD_48 = {0x00, 0x30};//恒温时间
    public static final byte[] CMD_49 = {0x00, 0x31};//推拿档位
    /* 第六种处理模型      目前已确定使用的项 */
    public static final byte[] CMD_50 = {0x00, 0x32};//气泡档位
    public static final byte[] CMD_51 = {0x00, 0x33};//闭环控制器-点睛模式(待确认)
    public static final byte[] CMD_52 = {0x00, 0x34};//闭环控制器-深蹲模式(待确认)
    public static final byte[] CMD_53 = {0x00, 0x35};//闭环控制器-家务模式(待确认)
    /* 第七种处理模型      目前已确定使用的项 */
    public static final byte[] CMD_80 = {0x00, 0x50};//预约动作的开启关闭/启动状态的上报
    public static final byte[] CMD_81 = {0x00, 0x51};//预约动作的时间表的上报
    public static final byte[] CMD_82 = {0x00, 0x52};//预约动作列表数据请求
    public static final byte[] CMD_83 = {0x00, 0x53};//预约动作新增
    public static final byte[] CMD_84 = {0x00, 0x54};//预约动作删除

    /**************************************** 足浴盆定制设备 **********************************************/
    /**  设备在线状态改变 */
    public static final byte[] CMD_54 = {0x00, 0x36};//  的触发状态 发送启动命令
    /**  参数上报 */
    public static final byte[] CMD_65 = {0x00, 0x41};//  水温值实时检测  设置温度 定时周期 闭环驱动 当前档位
    public static final byte[] CMD_66 = {0x00, 0x42};// 推拿检测的实际指位
    public static final byte[] CMD_67 = {0x00, 0x43}; //气泡档位状态
    /**  state 订阅上报消息 */
    public static final byte[] CMD_96 = {0x00, 0x60};//  订阅上报消息的指令

    /**
     * -1 and -2 as Java bytes are the bit patterns 0xFF and 0xFE.
     */
    public static final byte[] CMD_FF = {0x00, -1};
    public static final byte[] CMD_FE = {0x00, -2};

    /**
     * 下面为tlvKey的类型
     **/
    public static final byte[] KEY_18 = CMD_18;
    /**
     * The KEY_ names are the same array objects as their CMD_ counterparts. Keys in the syncData
     * result map compare by identity, so a caller must look them up with one of these constants,
     * not with a fresh array of equal bytes.
     */
    public static final byte[] KEY_21 = CMD_21;
    public static final byte[] KEY_22 = CMD_22;
    public static final byte[] CMD_32 = {0x00, 32};

    public static final byte[] KEY_41 = CMD_41;
    public static final byte[] KEY_48 = CMD_48;
    public static final byte[] KEY_49 = CMD_49;
    /**
     * This key is never read from the device. syncData stores under it the flag it pulls out of
     * the first byte of a KEY_49 value.
     */
    public static final byte[] KEY_8C01 = {(byte) 0x8C, 0x01};//推拿档位
    public static final byte[] KEY_50 = CMD_50;
    public static final byte[] KEY_51 = CMD_51;
    public static final byte[] KEY_52 = CMD_52;
    public static final byte[] KEY_53 = CMD_53;
    public static final byte[] KEY_65 = CMD_65;
    public static final byte[] KEY_66 = CMD_66;
    public static final byte[] KEY_67 = CMD_67;
    public static final byte[] KEY_54 = CMD_54;
    /**  足浴盆部分 */
    public static final byte[] CMD_CD = {0x00, -51};

    /**
     * Static accessor used by the anonymous callback to reach the enclosing instance's logger.
     */
    public static Logger2 getLogger(DataSyncCommand command) {
        return command.logger;
    }

    /**
     * 发送两个字节的参数，时间戳不为 0 时追加在其后。
     */
    public final void sendWithPayload(byte cmd, byte cmdSub, byte direction, byte onOff, long timestamp, ResultListener<Object> callback) {
        // A timestamp of exactly 0 means no time is sent, so the epoch itself cannot be
        // transmitted. When timestampToBytes returns n bytes, the payload is n+2 long: direction
        // at index 0, onOff at 1, time from index 2.
        byte[] payload;
        if (timestamp == 0L) {
            payload = new byte[]{direction, onOff};
        } else {
            byte[] timeBytes = HealthProtocolUtils.timestampToBytes(timestamp);
            payload = new byte[timeBytes.length + 2];
            payload[0] = direction;
            payload[1] = onOff;
            System.arraycopy(timeBytes, 0, payload, 2, timeBytes.length);
        }
        // Frame and send happen in one step. The callback receives whatever reply the transport
        // routes back.
        transport.sendRequest(device, transport.createCommandFrame(cmd, cmdSub, false, payload), callback);
    }

    /**
     * 同步开灯状态
     */
    public void syncData(byte direction, byte onOff, long timestamp, final ResultListener<Object> callback) {
        logger.info("[bluetooth sync data] main send control command!");
        // The filter uses the same 0xC3/0x01 pair as the request, which ties the reply to this
        // send.
        sendWithPayload((byte) 0xC3, (byte) 0x01, direction, onOff, timestamp, new FilteredCallback(callback, (byte) 0xC3, 0x01) {
            @Override
            public void handlePacket(ResponsePacket packet) {
                getLogger(DataSyncCommand.this).debug("syncData....." + packet + "payload....." + packet.getPayload());
                byte[] payload = packet.getPayload();
                // Fewer than two bytes cannot hold the signature. The method returns without
                // invoking callback.
                if (payload == null || payload.length < 2) {
                    return;
                }
                // The signature is built from the first two bytes by
                // HealthProtocolUtils.bytesToInt, which also fixes their byte order.
                byte[] first2Bytes = {payload[0], payload[1]};
                int signature = HealthProtocolUtils.bytesToInt(first2Bytes);
                // A payload of exactly two bytes gives empty TLV data, and the map then carries
                // only the signature.
                byte[] tlvData = new byte[payload.length - 2];
                System.arraycopy(payload, 2, tlvData, 0, payload.length - 2);
                List<TlvItem> tlvItems = HealthProtocolUtils.parseTlv(tlvData);

                Map<byte[], Object> tlv = new HashMap<>();
                tlv.put(CMD_SIGNATURE, signature);

                // Each item is checked against every key. A key that repeats within one reply
                // leaves only its last value, and an item with an unknown key is dropped.
                for (TlvItem item : tlvItems) {
                    if (Arrays.equals(item.getKey(), KEY_18)) {
                        byte[] value = item.getValue();
                        long timestamp = HealthProtocolUtils.bytesToTimestamp(value);
                        tlv.put(KEY_18, timestamp);
                    }
                    if (Arrays.equals(item.getKey(), KEY_21)) {
                        byte[] value = item.getValue();
                        if (value == null || value.length < 1) {
                            continue;
                        }
                        byte temp = value[0];
                        tlv.put(KEY_21, temp);
                    }
                    if (Arrays.equals(item.getKey(), KEY_22)) {
                        byte[] value = item.getValue();
                        long temp = HealthProtocolUtils.bytesToTimestamp(value);
                        tlv.put(KEY_22, temp);
                    }
                    if (Arrays.equals(item.getKey(), CMD_32)) {
                        byte[] value = item.getValue();
                        int temp = HealthProtocolUtils.bytesToInt(value);
                        tlv.put(CMD_32, temp);
                    }
                    if (Arrays.equals(item.getKey(), KEY_53)) {
                        byte[] value = item.getValue();
                        int temp = HealthProtocolUtils.bytesToInt(value);
                        tlv.put(KEY_53, temp);
                    }
                    if (Arrays.equals(item.getKey(), KEY_65)) {
                        byte[] value = item.getValue();
                        // Only the first byte is kept. An empty value is skipped without storing
                        // anything.
                        if (value == null || value.length < 1) {
                            continue;
                        }
                        byte is_open = value[0];
                        tlv.put(KEY_65, is_open);
                    }
                    if (Arrays.equals(item.getKey(), KEY_41)) {
                        byte[] value = item.getValue();
                        int time = HealthProtocolUtils.bytesToInt(value);
                        tlv.put(KEY_41, time);
                    }
                    if (Arrays.equals(item.getKey(), KEY_48)) {
                        byte[] value = item.getValue();
                        int time = HealthProtocolUtils.bytesToInt(value);
                        tlv.put(KEY_48, time);
                    }
                    if (Arrays.equals(item.getKey(), KEY_66)) {
                        byte[] value = item.getValue();
                        if (value == null || value.length < 1) {
                            continue;
                        }
                        byte temp = value[0];
                        tlv.put(KEY_66, temp);
                    }
                    /** 推拿档位：首字节的标志位单独上报，清除后再解析档位 */
                    if (Arrays.equals(item.getKey(), KEY_49)) {
                        byte[] value = item.getValue();
                        if (value == null) {
                            continue;
                        }
                        // A non-null but empty value stores neither KEY_8C01 nor KEY_49.
                        if (value.length >= 1) {
                            // The flag must be read before the next line clears that bit in
                            // value[0]. Swapping the two lines would always report the flag from
                            // an already-cleared byte.
                            tlv.put(KEY_8C01, HealthProtocolUtils.shiftByte(value[0], 1));
                            // Writes back into the array that getValue returned, so the level is
                            // parsed from the first byte with that bit removed.
                            value[0] = HealthProtocolUtils.clearBit(value[0], 1);
                            tlv.put(KEY_49, HealthProtocolUtils.bytesToInt(value));
                        }
                    }
                    if (Arrays.equals(item.getKey(), KEY_50)) {
                        byte[] value = item.getValue();
                        int time = HealthProtocolUtils.bytesToInt(value);
                        tlv.put(KEY_50, time);
                    }
                    if (Arrays.equals(item.getKey(), KEY_54)) {
                        byte[] value = item.getValue();
                        int time = HealthProtocolUtils.bytesToInt(value);
                        tlv.put(KEY_54, time);
                    }
                }

                // The listener gets result code 0 and the map, even when no known key was found. A
                // null listener means the reply is decoded and then discarded.
                if (callback != null) {
                    callback.onSuccess(0, tlv);
                }
            }
        });
    }

}
