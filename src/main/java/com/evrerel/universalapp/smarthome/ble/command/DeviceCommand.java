/*
 * Drives one BLE device through a BleCommandClient: each request method builds a command frame
 * from a type byte, a flags byte, an ack flag and an encoded body, then sends it with a listener
 * for the reply. setSchedule encodes its arguments as TLV items and the credential methods encode
 * a string list. queryInfo decodes the TLV reply into a map keyed by the TYPE_n constants.
 * subscribe installs ResponseHandler2 for notifications; it keeps paused/finished flags across
 * callbacks, re-registers itself on codes 5 and -4, and forwards reply packets to the listener of
 * the last session recorded in ResponseManager.
 */
package com.evrerel.universalapp.smarthome.ble.command;

import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.health.CommandCallback;
import com.evrerel.universalapp.smarthome.health.FilteredCallback;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.ble.packet.InitPacket;
import com.evrerel.universalapp.smarthome.ble.packet.ResponsePacket;
import com.evrerel.universalapp.smarthome.ble.packet.SettingsPacket;
import com.evrerel.universalapp.smarthome.ble.packet.TlvItem;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * BLE 设备指令
 */
public class DeviceCommand  {
    /**
     * Target of every request; each method passes it to the transport together with the frame.
     */
    public BleDevice device;
    /**
     * Created in the constructor, so each DeviceCommand sends through its own client instance.
     */
    public BleCommandClient transport;

    public static final byte[] CMD_SIGNATURE = {(byte) 0x8c, 0x00};
    /**
     * One-byte keys compared with Arrays.equals against the keys of queryInfo's parsed reply;
     * TYPE_1 to TYPE_4 also serve as the map keys handed back to the caller.
     */
    public static final byte[] TYPE_1 = {0x01};
    public static final byte[] TYPE_2 = {0x02};
    public static final byte[] TYPE_3 = {0x03};
    public static final byte[] TYPE_4 = {0x04};
    public static final byte[] TYPE_5 = {0x05};
    public static final byte[] TYPE_6 = {0x06};
    public static final byte[] TYPE_7 = {0x07};
    public static final byte[] TYPE_8 = {0x08};
    public static final byte[] TYPE_9 = {0x09};
    public static final byte[] TYPE_10 = {0x0a};
    public static final byte[] TYPE_11 = {0x0b};
    public static final byte[] TYPE_12 = {0x0c};
    public static final byte[] TYPE_13 = {0x0d};
    public static final byte[] TYPE_14 = {0x0e};
    public static final byte[] TYPE_15 = {0x0f};
    public static final byte[] TYPE_16 = {0x10};
    public static final byte[] TYPE_17 = {0x11};
    public static final byte[] TYPE_18 = {0x12};
    public static final byte[] TYPE_19 = {0x13};
    public static final byte[] TYPE_20 = {0x14};
    public static final byte[] TYPE_21 = {0x15};
    public static final byte[] TYPE_22 = {0x16};
    public static final byte[] TYPE_23 = {0x17};
    public static final byte[] TYPE_24 = {0x18};
    public static final byte[] TYPE_25 = {0x19};

    /**
     * Two-byte TLV keys for setSchedule; their length matches TlvItem's default tag length of 2,
     * which encode() requires before it writes anything.
     */
    public static final byte[] SUB_TIMESTAMP_START = {0x00, 0x12};
    public static final byte[] SUB_MODE = {0x00, 0x15};
    public static final byte[] SUB_TIMESTAMP_END = {0x00, 0x16};


    public DeviceCommand(BleDevice device) {
        this.device = device;
        transport = new BleCommandClient();
    }

    public void close() {
        disconnect();
    }

    /**
     * 发送 TLV 编码的时间和模式参数
     */
    public void setSchedule(long start, int mode, long end, final ResultListener<Object> callback) {
        // Items go in the fixed order start, mode, end, and encodeTlv receives them in list order.
        List<TlvItem> items = new Vector<>();
        items.add(new TlvItem(SUB_TIMESTAMP_START, HealthProtocolUtils.timestampToBytes(start)));
        // The int mode is narrowed to one byte, so only its low 8 bits are sent, e.g. 259 becomes
        // 3.
        items.add(new TlvItem(SUB_MODE, (byte) mode));
        items.add(new TlvItem(SUB_TIMESTAMP_END, HealthProtocolUtils.timestampToBytes(end)));
        byte[] body = HealthProtocolUtils.encodeTlv(items);
        // Health devices get command type 0xb1 and every other device gets 0xc1; the body and
        // flags 0x02 are the same for both.
        byte type = HealthProtocolUtils.isHealthDevice(device) ? (byte) 0xb1 : (byte) 0xc1;
        byte flags = (byte) 0x02;
        // The ack argument is false, and the caller's listener goes straight to sendRequest with
        // no reply decoding.
        transport.sendRequest(device, transport.createCommandFrame(type, flags, false, body), callback);
    }

    /**
     * 查询并解析 TLV 格式的应答
     */
    public void queryInfo(final ResultListener<Object> callback) {
        // Query with no body: type 0xac, flags 0x01, no ack; the FilteredCallback below receives
        // the same type and flags.
        byte type = (byte) 0xac;
        byte flags = (byte) 0x01;
        boolean ack = false;
        byte[] body = null;
        transport.sendRequest(device, transport.createCommandFrame(type, flags, ack, body), new FilteredCallback(callback, type, flags) {
            @Override
            public void handlePacket(ResponsePacket data) {
                // The payload is read as TLV with one-byte keys, so each key compares against the
                // single-byte TYPE_n arrays.
                List<TlvItem> items = HealthProtocolUtils.parseTlvList(1, data.getPayload());
                // A HashMap with byte[] keys hashes by array identity, so callers must look values
                // up with these same TYPE_1 to TYPE_4 objects, not with new arrays of equal
                // content.
                Map<byte[], Object> deviceInfo = new HashMap<>();
                for (TlvItem item : items) {
                    if (Arrays.equals(item.getKey(), TYPE_1)) {
                        // Key 1 keeps only the first value byte as a signed int, so 0xff reads as
                        // -1; keys 2 to 4 become strings in the platform default charset, and
                        // other keys are dropped.
                        deviceInfo.put(TYPE_1, (int) item.getValue()[0]);
                    } else if (Arrays.equals(item.getKey(), TYPE_2)) {
                        deviceInfo.put(TYPE_2, new String(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TYPE_3)) {
                        deviceInfo.put(TYPE_3, new String(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TYPE_4)) {
                        deviceInfo.put(TYPE_4, new String(item.getValue()));
                    }
                }

                SmBaseListener listener = callback;
                if (listener != null) {
                    // Result code 0 with the map, which is empty when no known key was present.
                    listener.onSuccess(0, deviceInfo);
                }
            }

            @Override
            public void onFailure(int errcode, Object errdesc) {
                // FilteredCallback's own failure handling runs first, then the code and
                // description go unchanged to the caller's listener.
                super.onFailure(errcode, errdesc);
                SmBaseListener  listener = callback;
                if (listener != null) {
                    listener.onFailure(errcode, errdesc);
                }
            }
        });
    }

    /**
     * 发送两个字符串并等待设备回执
     *
     * @param devId    设备ID
     * @param devToken 设备Token
     * @param callback 回调
     */
    public void sendCredentials(String devId, String devToken, final ResultListener<Object> callback) {
        // The ID goes first and the token second; encodeStrings receives them in this order.
        List<String> strings = new Vector<>();
        strings.add(devId);
        strings.add(devToken);
        byte type = (byte) 0xaa;
        byte flags = (byte) 0x02;
        boolean ack = false;
        byte[] body = HealthProtocolUtils.encodeStrings(strings);
        // CommandCallback wraps the listener together with the request's type and flags.
        transport.sendRequest(device, transport.createCommandFrame(type, flags, ack, body), new CommandCallback(callback, type, flags));
    }

    public void disconnect() {
        transport.disconnect(device);
    }

    /**
     * Each call builds a new ResponseHandler2, so the paused and finished flags start false for
     * every subscription.
     */
    public void subscribe(ResultListener<Object> callback) {
        ResponseHandler2 filter = new ResponseHandler2(callback);
        transport.enableNotify(device, filter);
    }

    /**
     * 发送两个字符串并等待设备回执
     *
     * @param devId    设备ID
     * @param devToken 设备Token
     * @param callback 回调
     */
    public void sendCredentialsAlt(String devId, String devToken, final ResultListener<Object> callback) {
        List<String> strings = new Vector<>();
        strings.add(devId);
        strings.add(devToken);
        byte type = (byte) 0xaa;
        // Same frame as sendCredentials except flags 0x04 instead of 0x02.
        byte flags = (byte) 0x04;
        boolean ack = false;
        byte[] body = HealthProtocolUtils.encodeStrings(strings);
        transport.sendRequest(device, transport.createCommandFrame(type, flags, ack, body), new CommandCallback(callback, type, flags));
    }


    /**
     * Notification listener that sorts status codes: code 3 carries packets, codes 5 and -4
     * re-register it with the transport, codes 6 and -5 end the exchange through finishOrFail, and
     * every other code passes straight to the wrapped callback.
     */
    public class ResponseHandler2 implements ResultListener<Object> {
        /**
         * Set by success code 5 and cleared by failure code -4; when true, a later -5 failure is
         * reported as success code 8.
         */
        public boolean paused;
        /**
         * Set by success code 6 and cleared by failure code -5 just before finishOrFail reads it.
         */
        public boolean finished;
        public ResultListener<Object> callback;

        public ResponseHandler2(ResultListener<Object> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(int code, Object data) {
            if (code == 3) {
                if (data instanceof InitPacket) {
                    onInitPacket((InitPacket) data);
                } else if (data instanceof SettingsPacket) {
                    onConfigPacket((SettingsPacket) data);
                } else if (data instanceof ResponsePacket) {
                    ResponsePacket packet = (ResponsePacket) data;
                    packet.getType().byteValue();
                    // Reply packets bypass this handler's own callback and go with code 3 to the
                    // listener of the last session ResponseManager recorded; with no session or no
                    // listener the packet reaches no one.
                    ResponseManager.PendingRequest session = ResponseManager.getInstance().getLastSession();
                    if (session != null && session.getListener() != null)
                        session.getListener().onSuccess(3, packet);
                }
            } else if (code == 5) {
                paused = true;
                // Registers this same handler again with its flags intact, so later notifications
                // still reach it.
                transport.enableNotify(device, this);
            } else if (code == 6) {
                finished = true;
                // finished was just set, so this path always reports success code 8.
                finishOrFail(code, data);
            } else {
                notifySuccess(code, data);
            }
        }

        @Override
        public void onFailure(int code, Object error) {
            if (code == -5) {
                finished = false;
                // With finished cleared, the outcome rests on paused alone: after a code 5 and no
                // -4 since, success 8; otherwise failure -7.
                finishOrFail(code, error);
            } else
                if (code == -4) {
                    paused = false;
                    transport.enableNotify(device, this);
                } else {
                    notifyFailure(code, error);
                }
        }

        public final void onInitPacket(InitPacket data) {

        }

        public final void onConfigPacket(SettingsPacket data) {

        }

        @Override
        public void onResult2(int errCode, Object result) {
            // Passes straight through to the wrapped callback without touching the flags.
            notifyResult(errCode, result);
        }

        public final void notifySuccess(int code, Object data) {
            SmBaseListener listener = callback;
            if (listener != null) listener.onSuccess(code, data);
        }

        public final void notifyFailure(int code, Object error) {
            SmBaseListener listener = callback;
            if (listener != null) listener.onFailure(code, error);
        }

        public final void notifyResult(int errCode, Object result) {
            if (callback != null) callback.onResult2(errCode, result);
        }

        /**
         * Example: success 5 then failure -5 gives onSuccess(8, null); failure -4 then failure -5
         * gives onFailure(-7, null).
         */
        public final void finishOrFail(int code, Object data) {
            if (paused || finished) {
                notifySuccess(8, null);
            } else {
                notifyFailure(-7, null);
            }
        }
    }


}
