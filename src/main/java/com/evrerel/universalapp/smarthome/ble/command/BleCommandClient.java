/*
 * Runs a command exchange with a Bluetooth LE device through BleManager: it connects, writes a
 * request's frames, turns on indication or notification, and parses the bytes that come back into
 * packets. On the way out, sendRequest connects, joins the packet's segments into one array,
 * records it in ResponseManager as the pending request and then writes it. Incoming bytes reach
 * handleReceivedData, which sends ACK/NACK-shaped frames straight to handleFrame and passes first
 * and continuation frames to assembleFrame. assembleFrame collects segments in ResponseManager
 * until the count announced by the first frame is reached. handleFrame then checks the packet
 * against the recorded request, so the ResponseManager singleton is the state shared between
 * sending and receiving, and every outcome reaches a ResultListener as an integer-coded status,
 * success or failure call.
 */
package com.evrerel.universalapp.smarthome.ble.command;

import android.bluetooth.BluetoothGatt;
import android.os.SystemClock;
import android.util.SparseArray;

import com.evrerel.universalapp.smarthome.ble.ByteUtils2;
import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.health.DevicePacketPair;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.ble.packet.BasePacket;
import com.evrerel.universalapp.smarthome.ble.packet.ContinuationPacket;
import com.evrerel.universalapp.smarthome.ble.packet.FirstPacket;
import com.evrerel.universalapp.smarthome.ble.packet.InitPacket;
import com.evrerel.universalapp.smarthome.ble.packet.LongPacket;
import com.evrerel.universalapp.smarthome.ble.packet.PacketSegment;
import com.evrerel.universalapp.smarthome.ble.packet.ResponsePacket;
import com.evrerel.universalapp.smarthome.ble.packet.SettingsPacket;
import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.connection.BleManager;
import com.evrerel.universalapp.smarthome.connection.callback.ConnectCallback;
import com.evrerel.universalapp.smarthome.connection.callback.DataListener2;
import com.evrerel.universalapp.smarthome.connection.callback.NotifyCallback;
import com.evrerel.universalapp.smarthome.connection.callback.WriteCallback;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class BleCommandClient {

    /**
     * Shared static logger used by every method and anonymous callback here, and exposed through
     * getLogger.
     */
    public static final Logger2 log = Logger2.getLogger(BleCommandClient.class.getSimpleName());

    /**
     * 构造指令帧，方便外部使用
     *
     * @param commandId   指令ID
     * @param keyId       设置ID
     * @param hasResponse 是否需要回应
     * @param arr         附加数据
     * @return 构造的长指令，应该是标准的协议指令格式
     */
    public LongPacket createCommandFrame(byte commandId, byte keyId, boolean hasResponse, byte[] arr) {
        // Passes the arguments unchanged to the LongPacket constructor; the framing itself happens
        // inside LongPacket.
        return new LongPacket(commandId, keyId, hasResponse, arr);
    }

    /**
     * 连接蓝牙设备
     *
     * @param bleDevice 指定的蓝牙设备
     */
    public void connect(final BleDevice bleDevice, final ResultListener<Object> listener) {
        // When the device already counts as valid, the listener gets status 1 and then success 1
        // on the caller's thread, and BleManager is not touched.
        if (ByteUtils2.isValidDevice(bleDevice)) {
            log.debug("\u84dd\u7259\u8bbe\u5907\u5df2\u8fde\u63a5");
            notifyStatus(listener, 1, "\u84dd\u7259\u8bbe\u5907\u5df2\u8fde\u63a5");
            notifySuccess(listener, 1, "\u84dd\u7259\u8bbe\u5907\u5df2\u8fde\u63a5");
        } else {
            // Otherwise the outcome comes later through BleManager callbacks: status 4 for
            // progress, success 1 once connected, and -1 on failure with the exception text
            // appended.
            BleManager.getInstance().connect(bleDevice, new ConnectCallback() {

                @Override
                public void onConnectStart() {
                    log.debug("\u5f00\u59cb\u8fde\u63a5\u84dd\u7259\u8bbe\u5907");
                    postStatus(BleCommandClient.this, listener, 4, "\u5f00\u59cb\u8fde\u63a5\u84dd\u7259\u8bbe\u5907");
                }

                @Override
                public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                    log.debug("\u8fde\u63a5\u84dd\u7259\u8bbe\u5907\u6210\u529f");
                    postStatus(BleCommandClient.this, listener, 4, "\u8fde\u63a5\u84dd\u7259\u8bbe\u5907\u6210\u529f");
                    postSuccess(BleCommandClient.this, listener, 1, "\u8fde\u63a5\u84dd\u7259\u8bbe\u5907\u6210\u529f");

                }

                @Override
                public void onConnectFailure(BleDevice device, BleException exception) {
                    log.debug("\u8fde\u63a5\u84dd\u7259\u8bbe\u5907\u5931\u8d25: " + exception.toString());
                    postFailure(BleCommandClient.this, listener, -1, "\u8fde\u63a5\u84dd\u7259\u8bbe\u5907\u5931\u8d25" + exception.toString());
                }

                // A disconnect reports status 4 and then failure -8, so a listener that is still
                // waiting on a request sees it fail.
                @Override
                public void onDisconnected(boolean isActiveDisconnect, BleDevice device, BluetoothGatt gatt, int status) {
                    log.debug("\u65ad\u5f00\u84dd\u7259\u8bbe\u5907\u8fde\u63a5");
                    postStatus(BleCommandClient.this, listener, 4, "\u65ad\u5f00\u84dd\u7259\u8bbe\u5907\u8fde\u63a5");
                    postFailure(BleCommandClient.this, listener, -8, "\u65ad\u5f00\u84dd\u7259\u8bbe\u5907\u8fde\u63a5");
                }
            });
        }
    }

    /**
     * 发送指令
     *
     * @param bleDevice 指定的蓝牙设备
     * @param basePacket    硬件所需要的某一种结构的指令
     * @param listener  各种状态
     */
    public void sendRequest(final BleDevice bleDevice, final BasePacket basePacket, final ResultListener<Object> listener) {
        connect(bleDevice, new ResultListener<Object>() {

            @Override
            public void onResult2(int code, Object result) {
                // Status calls from the connect step are passed to the caller's listener with
                // their code unchanged.
                postStatus(BleCommandClient.this, listener, code, result);
            }

            @Override
            public void onSuccess(int code, Object result) {
                // 把命令帧数组中的打包成一个字节数组
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The request's segments are joined in key order 0..size-1 before anything is
                // written.
                SparseArray<PacketSegment> frames = basePacket.getFrames();
                byte[] data = null;
                try {
                    // A failure while writing a segment (for example a null entry) is caught below
                    // and reported as -2 without sending.
                    for (int i = 0; i < frames.size(); i++) {
                        outputStream.write(frames.get(i).getFrame());
                    }
                    data = outputStream.toByteArray();
                    postStatus(BleCommandClient.this, listener, 4, "\u5373\u5c06\u53d1\u9001\u7684\u6570\u636e: " + ByteUtils2.bytesToHex(data));
                } catch (Exception e) {
                    log.debug("\u62fc\u63a5\u5e27\u51fa\u9519");
                    e.printStackTrace();
                    postFailure(BleCommandClient.this, listener, -2, "\u62fc\u63a5\u5e27\u51fa\u9519");
                    return;
                }
                // 发送数据
                if (data.length > 0) {
                    // 记录最后一次请求
                    ResponseManager.getInstance().recordSession(new ResponseManager.PendingRequest(basePacket, listener));
                    // The request has just been recorded as the last session so that handleFrame
                    // can match the reply; the thread then pauses 300 ms before the write is
                    // started.
                    SystemClock.sleep(300);
                    // The write goes to the first UUID pair with a packet size of 20, and progress
                    // is reported as current/total together with the bytes just written.
                    BleManager.getInstance().setWritePacketSize(20)
                            .write(bleDevice, "0000d459-0000-1000-8000-00805f9b34fb",
                                    "00000013-0000-1000-8000-00805f9b34fb", data,
                                    new WriteCallback() {

                                        @Override
                                        public void onWriteProgress(int current, int total, byte[] justWrite) {
                                            String msg = "\u5df2\u53d1\u9001\u6570\u636e " + current + "/" + total + " :" + ByteUtils2.bytesToHex(justWrite);
                                            log.debug(msg);
                                            postStatus(BleCommandClient.this, listener, 4, msg);
                                            // Success code 2 is reported only when the last chunk
                                            // is reported, so the listener hears of success once
                                            // per request.
                                            if (current == total) {
                                                log.debug("\u53d1\u9001\u6570\u636e\u7ed3\u675f");
                                                postSuccess(BleCommandClient.this, listener, 2, "\u53d1\u9001\u6570\u636e\u7ed3\u675f");
                                            }
                                        }

                                        @Override
                                        public void onWriteFailure(BleException exception) {
                                            log.debug("\u53d1\u9001\u6570\u636e\u5931\u8d25: " + exception.toString());
                                            postFailure(BleCommandClient.this, listener, -3, "\u53d1\u9001\u6570\u636e\u5931\u8d25: " + exception.toString());
                                        }
                                    });
                } else {
                    // An empty joined array is reported as -2, and no session or write happens in
                    // that branch.
                    log.debug("\u6ca1\u6709\u5e27\u6570\u636e");
                    postFailure(BleCommandClient.this, listener, -2, "\u6ca1\u6709\u5e27\u6570\u636e");
                }
            }

            @Override
            public void onFailure(int code, Object result) {
                // Connect failures, including -1 and -8, are passed on with their original codes.
                postFailure(BleCommandClient.this, listener, code, result);
            }
        });
    }

    /**
     * 接听数据
     */
    public final void handleReceivedData(BleDevice bleDevice, byte[] data, final ResultListener<Object> listener) {
        log.debug("\u63a5\u53d7\u5230\u6570\u636e\uff1a" + ByteUtils2.bytesToHex(data));
        notifyStatus(listener, 4, "\u63a5\u53d7\u5230\u6570\u636e\uff1a" + ByteUtils2.bytesToHex(data));
        // Any frame of one byte or less is rejected with -6 before any parsing.
        int length = data.length;
        if (length <= 1) {
            log.debug("\u5e27\u6570\u636e\u4e0d\u8db3\uff1a");
            notifyFailure(listener, -6, "\u5e27\u6570\u636e\u4e0d\u8db3\uff1a");
            return;
        }
        // 如果符合ACK、部分NACK的特征，解析该ACK命令
        if (length >= 4) {
            // Only frames of at least 4 bytes are tested against ackHeader, because the ACK kind
            // sits in data[3].
            byte[] headBuffer = new byte[3];
            System.arraycopy(data, 0, headBuffer, 0, 3);
            if (Arrays.equals(ackHeader, headBuffer)) {
                log.debug("\u63a5\u53d7\u5230ACK\u7c7b\u6307\u4ee4");
                notifyStatus(listener, 4, "\u63a5\u53d7\u5230ACK\u7c7b\u6307\u4ee4");
                String msg;
                SettingsPacket settingsPacket = null;
                // data[3] picks the ACK kind: 0 builds an InitPacket, 1 builds a SettingsPacket,
                // and any other value fails with -6.
                switch (data[3]) {
                    case 0:
                        // Kind 0 is accepted only as exactly 4 bytes, for example ackHeader
                        // followed by 0.
                        if (length == 4) {
                            InitPacket initPacket = new InitPacket();
                            handleFrame(bleDevice, initPacket, listener);
                            return;
                        } else {
                            msg = "ACK\u6570\u636e\u6709\u8bef";
                        }
                        break;
                    case 1:
                        // For kind 1, 4 bytes give an empty SettingsPacket, 5 bytes are an error,
                        // and 6 or more bytes are read by the value of data[4].
                        if (length == 4) {
                            settingsPacket = new SettingsPacket();
                            handleFrame(bleDevice, settingsPacket, listener);
                            return;
                        } else if (length < 6) {
                            msg = "NACK\u6570\u636e\u6709\u8bef";
                        } else if (data[4] != 0) {
                            // data[4] is a length. For ackHeader,1,2,a,b the code copies
                            // data[4..6] = {2,a,b}, so the buffer keeps its own length byte.
                            try {
                                // If data[4]+1 is more than the bytes left, or data[4] is
                                // negative, the array or copy throws. The catch below reports that
                                // as -6.
                                byte[] settingsBuffer = new byte[data[4] + 1];
                                System.arraycopy(data, 4, settingsBuffer, 0, data[4] + 1);
                                settingsPacket = new SettingsPacket(settingsBuffer);
                                handleFrame(bleDevice, settingsPacket, listener);
                                return;
                            } catch (Exception e) {
                                log.debug("NACK(Partial)\u6570\u636e\u6709\u8bef");
                                e.printStackTrace();

                                msg = "NACK(Partial)\u6570\u636e\u6709\u8bef";
                                notifyFailure(listener, -6, msg);
                                return;
                            }
                        } else if (length == 6 && data[5] == 0) {
                            // A six-byte frame whose data[4] and data[5] are both 0 is the second
                            // form that gives an empty SettingsPacket.
                            settingsPacket = new SettingsPacket();
                            handleFrame(bleDevice, settingsPacket, listener);
                            return;
                        } else {
                            // Anything else with a zero data[4], such as 7 bytes or a non-zero
                            // data[5], falls through to the shared -6 failure.
                            msg = "NACK(ALL)\u6570\u636e\u6709\u8bef";
                        }
                        break;
                    default:
                        msg = "\u9519\u8bef\u7684ACK\u7c7bKEY ID";
                        break;
                }
                log.debug(msg);
                notifyFailure(listener, -6, msg);
                return;
            }

        }
        // Reached only by frames that are not ACK-shaped. A leading 0 marks a first frame, which
        // needs at least 9 bytes, so 2- or 3-byte frames starting with 0 fail here.
        if (data[0] == 0) {
            // 头帧(首帧)码
            // 检验其他条件
            if (length < 9) {
                log.debug("\u9996\u5e27\u6570\u636e\u9519\u8bef");
                notifyFailure(listener, -6, "\u9996\u5e27\u6570\u636e\u9519\u8bef");
                return;
            }
            FirstPacket firstPacket = new FirstPacket(data);
            assembleFrame(bleDevice, firstPacket, listener);
        } else {
            // 后续帧
            ContinuationPacket continuationPacket = new ContinuationPacket(data);
            // Any frame whose first byte is not 0 is treated as a continuation frame, with no
            // length check at this point.
            assembleFrame(bleDevice, continuationPacket, listener);
        }
    }

    /**
     * 处理拼接后的指令
     */
    public final void handleFrame(BleDevice bleDevice, BasePacket frames, final ResultListener<Object> listener) {
        // 清除session
        ResponseManager.getInstance().clearResponses();
        // Every assembled or ACK packet clears the collected segments first, so segments of an
        // earlier message never mix with the next one. After that, a null or invalid packet is
        // reported through notifyFailure with code 3.
        if (frames == null || !frames.isValid()) {
            String msg = "\u6536\u5230\u7684\u6307\u4ee4\u4e0d\u53ef\u7528\uff1a\u6570\u636e\u9519\u8bef";
            log.debug(msg);
            notifyFailure(listener, 3, msg);
            return;
        }
        // Packets that HealthProtocolUtils marks as special are handed over as success 7, before
        // any matching against the pending request.
        if (HealthProtocolUtils.isSpecialPacket(frames)) {
            String msg = "\u6536\u5230\u8bf7\u6c42";
            log.debug(msg);
            notifySuccess(listener, 7, frames);
            return;
        }
        // This reads the request recorded by sendRequest; it is null when nothing was sent.
        ResponseManager.PendingRequest lastSession = ResponseManager.getInstance().getLastSession();
        String msg;
        int code = -6;
        // Packets whose type equals (byte) -62 are posted on the default EventBus together with
        // the device, and the listener gets no callback for them.
        if (frames.getType() != null && frames.getType().equals((byte) -62)){
            EventBus.getDefault().post(new DevicePacketPair(bleDevice, frames));
        }else{
            // A reply counts as the response when its type and flags match the last request. It
            // then becomes the current session and is delivered as success 3.
            if (lastSession != null && isResponseMatching(lastSession.getPacket(), frames)) {
                // 接受到确认，返回应答
                msg = "\u6536\u5230\u54cd\u5e94";
                log.debug(msg);
                code = 3;
                ResponseManager.getInstance().setCurrentSession(new ResponseManager.PendingRequest(frames));
                notifySuccess(listener, code, frames);
                return;
            } else if (HealthProtocolUtils.isValidPacket(frames)) {
                // 接收到的是全部重传NACK
                msg = "\u6536\u5230\u5168\u90e8\u91cd\u4f20NACK\u54cd\u5e94";
                log.debug(msg);
                // A packet that does not match but passes isValidPacket fails with -9 instead of
                // the default -6.
                code = -9;
            } else {
                msg = "\u6536\u5230ACK\u3001\u90e8\u5206\u91cd\u4f20NACK\u3001\u6216\u5176\u5b83\u65e0\u6548\u6307\u4ee4";
                log.debug(msg);
            }
            // Both non-matching branches end here with a single failure call, carrying the code
            // chosen above.
            notifyFailure(listener, code, msg);
        }
    }

    /**
     * 判断请求和响应是否相匹配
     */
    public final boolean isResponseMatching(BasePacket requestFrames, BasePacket responseFrames) {
        // Logs both type and flag values, labelled as command and key ids, before comparing them.
        log.debug("isFit == > " + "request.getCommandId() = " + requestFrames.getType() + ", response.getCommandId() = " + responseFrames.getType() + ", " + "request.getKeyId() = " + requestFrames.getFlags() + ", response.getKeyId() = " + responseFrames.getFlags());
        // Both pairs are compared with equals, so boxed values match by value. Two requests with
        // the same type and flags cannot be told apart.
        return requestFrames.getType().equals(responseFrames.getType()) && requestFrames.getFlags().equals(responseFrames.getFlags());
    }

    /**
     * 拼接帧
     */
    public final void assembleFrame(BleDevice bleDevice, PacketSegment packetSegment, final ResultListener<Object> listener) {
        // A first frame is always stored. A message of one frame is then wrapped straight away in
        // a ResponsePacket under key 0 and handled.
        if (packetSegment instanceof FirstPacket) {
            // 首帧
            FirstPacket firstPacket = (FirstPacket) packetSegment;
            // 装载到响应包中
            ResponseManager.getInstance().putResponse(firstPacket);
            if (firstPacket.getTotalFrames() == 1) {
                SparseArray<PacketSegment> frames = new SparseArray<>(1);
                frames.put(0, firstPacket);
                ResponsePacket responsePacket = new ResponsePacket(frames);
                handleFrame(bleDevice, responsePacket, listener);
            }
        } else if (packetSegment instanceof ContinuationPacket) {
            // 后续帧
            SparseArray<PacketSegment> responses = ResponseManager.getInstance().getResponses();
            // A continuation frame needs a first frame stored under key 0; without one it is
            // dropped after a log line, and the listener is not told.
            FirstPacket firstPacket = (FirstPacket) responses.get(0);
            if (firstPacket == null) {
                log.debug("\u63a5\u53d7\u5230\u9519\u8bef\u7684\u540e\u7eed\u5e27\uff1a\u6ca1\u6709\u5934\u5e27");
                return;
            }
            ContinuationPacket continuationPacket = (ContinuationPacket) packetSegment;
            int totalFrames = firstPacket.getTotalFrames();
            int continuationIndex = continuationPacket.getIndex();
            // Indexes run from 0 to totalFrames-1. With totalFrames 3 an index of 3 is dropped
            // with only a log line.
            if (continuationIndex > totalFrames - 1) {
                log.debug("\u63a5\u53d7\u5230\u9519\u8bef\u7684\u540e\u7eed\u5e27\uff1a\u540e\u7eed\u5e27\u7f16\u53f7\u5927\u4e8e\u603b\u5305\u6570");
                return;
            }
            // The message is handled as soon as the collected segment count equals totalFrames.
            // For totalFrames 3 that means the first frame plus two continuations.
            ResponseManager.getInstance().putResponse(continuationPacket);
            // 判断是否收集完全部的帧数据
            if (responses.size() == totalFrames) {
                ResponsePacket responsePacket = new ResponsePacket(responses);
                handleFrame(bleDevice, responsePacket, listener);
            }

        } else {
            // Segments of any other type are only logged.
            log.debug("\u63a5\u53d7\u5230\u9519\u8bef\u7684\u6570\u636e\u5e27");
        }
    }

    /**
     * Asks BleManager to disconnect only when the device counts as valid; otherwise nothing
     * happens.
     */
    public void disconnect(BleDevice bleDevice) {
        if (ByteUtils2.isValidDevice(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    /**
     * Connects first, then enables indication on the third UUID pair. Each received chunk goes
     * through handleReceivedData with the same listener, and the results are success 5 or failure
     * -4.
     */
    public void enableIndicate(final BleDevice bleDevice, final ResultListener<Object> listener) {
        connect(bleDevice, new ResultListener<Object>() {

            @Override
            public void onResult2(int code, Object result) {
                postStatus(BleCommandClient.this, listener, code, result);
            }

            @Override
            public void onSuccess(int code, Object result) {
                BleManager.getInstance()
                          .enableIndicate(bleDevice, "0000d459-0000-1000-8000-00805f9b34fb",
                             "00000015-0000-1000-8000-00805f9b34fb", new DataListener2() {

                                @Override
                                public void onIndicateFailure(BleException exception) {
                                    log.debug("\u542f\u52a8indicate\u5931\u8d25" + exception.toString());
                                    postFailure(BleCommandClient.this, listener, -4, "\u542f\u52a8indicate\u5931\u8d25" + exception.toString());
                                }

                                @Override
                                public void onDataReceived(byte[] data) {
                                    // Every chunk goes through the ACK and frame parsing, so the
                                    // listener gets a status call for each one.
                                    postReceivedData(BleCommandClient.this, bleDevice, data, listener);
                                }

                                @Override
                                public void onIndicateSuccess() {
                                    log.debug("\u542f\u52a8indicate\u6210\u529f");
                                    postSuccess(BleCommandClient.this, listener, 5, "\u542f\u52a8indicate\u6210\u529f");
                                }
                            });
            }

            @Override
            public void onFailure(int code, Object result) {
                postFailure(BleCommandClient.this, listener, code, result);
            }
        });
    }

    /**
     * Works like enableIndicate but uses notification on the fourth UUID pair, with success 6 or
     * failure -5.
     */
    public void enableNotify(final BleDevice bleDevice, final ResultListener<Object> listener) {
        connect(bleDevice, new ResultListener<Object>() {

            @Override
            public void onResult2(int code, Object result) {
                postStatus(BleCommandClient.this, listener, code, result);
            }

            @Override
            public void onSuccess(int code, Object result) {
                BleManager.getInstance()
                          .enableNotify(bleDevice, "0000d459-0000-1000-8000-00805f9b34fb",
                             "00000014-0000-1000-8000-00805f9b34fb", new NotifyCallback() {

                                @Override
                                public void onNotifyFailure(BleException exception) {
                                    log.debug("\u542f\u52a8notify\u5931\u8d25" + exception.toString());
                                    postFailure(BleCommandClient.this, listener, -5, "\u542f\u52a8notify\u5931\u8d25" + exception.toString());
                                }

                                @Override
                                public void onDataReceived(byte[] data) {
                                    // Notified chunks take the same parsing path as indicated
                                    // ones.
                                    postReceivedData(BleCommandClient.this, bleDevice , data, listener);
                                }

                                @Override
                                public void onNotifySuccess() {
                                    log.debug("\u542f\u52a8notify\u6210\u529f");
                                    postSuccess(BleCommandClient.this, listener, 6, "\u542f\u52a8notify\u6210\u529f");
                                }
                            });
            }

            @Override
            public void onFailure(int code, Object result) {
                postFailure(BleCommandClient.this, listener, code, result);
            }
        });
    }



    /**
     * The three notify methods ignore a null listener, so callers may pass null to run without
     * callbacks.
     */
    public final void notifyStatus(ResultListener<Object> listener, int code, Object result) {
        if (listener != null) {
            listener.onResult2(code, result);
        }
    }

    public final void notifySuccess(ResultListener<Object> listener, int code, Object result) {
        if (listener != null) {
            listener.onSuccess(code, result);
        }
    }

    public final void notifyFailure(ResultListener<Object> listener, int code, Object result) {
        if (listener != null) {
            listener.onFailure(code, result);
        }
    }

    /**
     * These static helpers forward to the instance methods so that anonymous callbacks can report
     * through the given client.
     */
    public static void postStatus(final BleCommandClient client, final ResultListener<Object> listener, int code, Object result) {
        client.notifyStatus(listener, code, result);
    }

    public static void postSuccess(final BleCommandClient client, final ResultListener<Object> listener, int code, Object result) {
        client.notifySuccess(listener, code, result);
    }

    public static void postFailure(final BleCommandClient client, final ResultListener<Object> listener, int code, Object result) {
        client.notifyFailure(listener, code, result);
    }

    /**
     * Feeds received bytes from the indicate and notify callbacks into handleReceivedData.
     */
    public static void postReceivedData(final BleCommandClient client, final BleDevice bleDevice, final byte[] data, final ResultListener<Object> listener) {
        client.handleReceivedData(bleDevice, data, listener);
    }

    /**
     * Compared with the first three bytes of any frame of 4 or more bytes to spot ACK/NACK frames,
     * before the first-frame test on data[0].
     */
    public static final byte[] ackHeader = new byte[]{0, 0, 0};

    /**
     * Returns the same static logger the class uses.
     */
    public static Logger2 getLogger() {
        return log;
    }
}
