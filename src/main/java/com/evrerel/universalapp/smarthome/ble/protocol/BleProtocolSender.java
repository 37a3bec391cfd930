/*
 * Drives a BLE exchange with a device through BleManager: connect, subscribe to two
 * characteristics of service 0000d459, and write a message as a header frame followed by data
 * frames. Outgoing messages go from buildFrames to sendData, which caches the frames on the
 * message, joins them and writes them to characteristic 00000013. Incoming bytes from both the
 * indicate (00000015) and notify (00000014) subscriptions go through handleReceived. Outcomes
 * reach a ResultListener as integer codes: positive through onSuccess or onResult2, negative
 * through onFailure.
 */
package com.evrerel.universalapp.smarthome.ble.protocol;

import android.bluetooth.BluetoothGatt;
import android.util.SparseArray;

import com.evrerel.universalapp.smarthome.ble.ByteUtils2;
import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.message.BaseMessage;
import com.evrerel.universalapp.smarthome.blecore.BleManager;
import com.evrerel.universalapp.smarthome.blecore.callback.ConnectCallback;
import com.evrerel.universalapp.smarthome.blecore.callback.DataListener2;
import com.evrerel.universalapp.smarthome.blecore.callback.NotifyCallback;
import com.evrerel.universalapp.smarthome.blecore.callback.WriteCallback;
import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.util.Logger2;

import java.io.ByteArrayOutputStream;

/**
 * 发送蓝牙协议数据
 */
public class BleProtocolSender {
    public static final Logger2 LOG = Logger2.getLogger(BleProtocolSender.class.getSimpleName());

    /**
     * Frames of two bytes or fewer fail with -6. Type 1 command 2 passes the bytes after the first
     * two as an int array with result code 5, and type 1 command 1 gives code 5 with null. Type 2
     * commands 8, 2 and 9 map to success 7, result 6 and failure -7. Any other pair calls nothing
     * on the listener.
     */
    public final void handleReceived(byte[] bytes, ResultListener<Object> listener) {
        LOG.debug("接受到数据：" + ByteUtils2.bytesToHex(bytes));
        if (bytes.length <= 2) {
            LOG.debug("帧数据不足：");
            listener.onFailure(-6, "帧数据不足：");
            return;
        }

        // bytes[0] 为帧类型，bytes[1] 为命令
        switch (bytes[0]) {
            case 1:
                switch (bytes[1]) {
                    case 2:
                        // For example, a 5-byte frame yields a 3-byte payload for
                        // ByteUtils2.bytesToIntArray.
                        byte[] payload = new byte[bytes.length - 2];
                        System.arraycopy(bytes, 2, payload, 0, bytes.length - 2);
                        listener.onResult2(5, ByteUtils2.bytesToIntArray(payload));
                        break;
                    case 1:
                        listener.onResult2(5, null);
                        break;
                }
                break;
            case 2:
                switch (bytes[1]) {
                    case 8:
                        listener.onSuccess(7, null);
                        break;
                    case 2:
                        listener.onResult2(6, null);
                        break;
                    case 9:
                        listener.onFailure(-7, null);
                        break;

                }

        }


    }

    //连接设备
    public void connect(BleDevice device, final ResultListener<Object> listener) {
        // When ByteUtils2.isValidDevice is true, success code 1 is reported at once and
        // BleManager.connect is not called.
        if (ByteUtils2.isValidDevice(device)) {
            listener.onSuccess(1, "");
            return;
        }
        // Start and disconnect both arrive as result code 4, so a caller cannot tell them apart by
        // code; success is 1 and failure -1.
        BleManager.getInstance().connect(device, new ConnectCallback() {

            @Override
            public void onStartConnect() {
                LOG.debug("开始连接蓝牙设备");
                listener.onResult2(4, "开始连接蓝牙设备");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LOG.debug("连接蓝牙设备成功");
                listener.onSuccess(1, "连接蓝牙设备成功");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LOG.debug("连接蓝牙设备失败: " + exception.toString());
                listener.onFailure(-1, "连接蓝牙设备失败" + exception.toString());
            }

            @Override
            public void onDisconnected(boolean isActive, BleDevice device, BluetoothGatt gatt, int status) {
                LOG.debug("断开蓝牙设备连接");
                listener.onResult2(4, "断开蓝牙设备连接");
            }
        });


    }

    /**
     * 启动indicate通知功能
     */
    public void enableIndicate(BleDevice device, final ResultListener<Object> listener) {
        // Indicate data goes through handleReceived with the same listener that receives the
        // subscription result, so frame results and codes 4 or -4 share one callback.
        BleManager.getInstance().startIndicate(device, "0000d459-0000-1000-8000-00805f9b34fb", "00000015-0000-1000-8000-00805f9b34fb", new DataListener2() {
            @Override
            public void onIndicateSuccess() {
                LOG.debug("启动indicate成功");
                listener.onResult2(4, null);
            }

            @Override
            public void onCharacteristicChanged(final byte[] data) {
                handleReceived(data, listener);
            }

            @Override
            public void onIndicateFailure(BleException exception) {
                LOG.debug("启动indicate失败: " + exception.toString());
                listener.onFailure(-4, null);
            }
        });

    }

    /**
     * 启动Notify通知功能
     */
    public void enableNotify(BleDevice device, final ResultListener<Object> listener) {
        // Same flow as enableIndicate, but on characteristic 00000014 and with failure code -5.
        BleManager.getInstance().startNotify(device, "0000d459-0000-1000-8000-00805f9b34fb", "00000014-0000-1000-8000-00805f9b34fb", new NotifyCallback() {
            @Override
            public void onNotifySuccess() {
                LOG.debug("启动notify成功");
                listener.onResult2(4, null);
            }

            @Override
            public void onCharacteristicChanged(final byte[] data) {
                handleReceived(data, listener);
            }

            @Override
            public void onNotifyFailure(com.evrerel.universalapp.smarthome.bluetooth.exception.BleException exception) {
                LOG.debug("启动notify失败: " + exception.toString());
                listener.onFailure(-5, null);
            }
        });

    }


    /**
     * 构建帧数据
     */
    public final SparseArray<byte[]> buildFrames(BaseMessage object) {

        // The JSON text is converted to bytes with the default charset here and again below, so
        // the length field and the payload agree.
        String dataStr = object.toJson();
        byte frameType = (byte) object.getType();
        int seq = object.getSequence();
        // The message size, not its type, is the second argument to packHeader.
        byte[] headBytes = BleFrameUtils.packHeader(seq, object.getSize());
        int length = dataStr.getBytes().length;

        int frameDataLength = 18;
        // Ceiling division by the 18 payload bytes per frame. For example, 40 bytes give 2 + 1 = 3
        // frames and 36 give 2. An empty message gives 0, leaving only the header frame.
        byte frameCount = (byte) (length / frameDataLength + (length % frameDataLength == 0 ? 0 : 1));
        byte[] lengthBytes = new byte[2];
        byte[] bytes = ByteUtils2.intToBytes(length);
        // Keeps the last two bytes of ByteUtils2.intToBytes(length) as the length field.
        System.arraycopy(bytes, bytes.length - 2, lengthBytes, 0, 2);

        byte[] crc32Bytes = BleFrameUtils.crc32Bytes(dataStr);

        // 2 + 3 + 2 + 4 = 11 bytes: type, a zero byte, the two packHeader bytes, frame count, two
        // length bytes and four CRC bytes, in that order.
        int headerLength = headBytes.length + 3 + 2 + crc32Bytes.length;
        byte[] headBytes4 = new byte[headerLength];

        headBytes4[0] = frameType;
        headBytes4[1] = 0;
        System.arraycopy(headBytes, 0, headBytes4, 2, headBytes.length);

        int frameNoIndex = 2 + headBytes.length;
        headBytes4[frameNoIndex] = frameCount;
        int totalSegmentCountIndex = frameNoIndex + 1;
        System.arraycopy(lengthBytes, 0, headBytes4, totalSegmentCountIndex, lengthBytes.length);
        System.arraycopy(crc32Bytes, 0, headBytes4, totalSegmentCountIndex + 2, crc32Bytes.length);

        // Key 0 holds the header and keys 1 to frameCount hold the data frames; sendData relies on
        // these keys being contiguous from 0.
        SparseArray<byte[]> retMap = new SparseArray<>();
        retMap.put(0, headBytes4);

        int dataSeq = 0;
        byte[] data = dataStr.getBytes();

        int lengthCount = 0;//数据区数据长度
        int indexCount = 0;
        // indexCount is incremented in the condition, so the frame numbers in value[1] start at 1.
        // Tracing 40 bytes: length drops 40, 22, 4, giving frames of 20, 20 and 6 bytes that carry
        // 18, 18 and 4 payload bytes.
        while (indexCount++ < frameCount) {

            byte[] value = new byte[length >= frameDataLength ? frameDataLength + 2 : length + 2];

            value[0] = frameType;
            value[1] = (byte) (indexCount);

            System.arraycopy(data, lengthCount, value, 2, length > frameDataLength ? frameDataLength : length);
            lengthCount += frameDataLength;
            length = length - frameDataLength;

            dataSeq++;
            retMap.put(dataSeq, value);
        }

        return retMap;
    }

    public void sendData(BleDevice device, BaseMessage data, final ResultListener<Object> listener) {

        // Frames are built once and kept on the message, so sending the same message again reuses
        // the same bytes, sequence and CRC.
        if (data.getRawData() == null || data.getRawData().size() == 0) {
            data.setRawData(buildFrames(data));
        }

        //合并所有帧数据
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        final SparseArray<byte[]> frames = data.getRawData();

        byte[] sendData;

        try {
            // Iterates by index, which matches the key only because buildFrames stores keys 0..n
            // without gaps. ByteArrayOutputStream.write(byte[]) is declared to throw IOException,
            // hence the try.
            for (int i = 0; i < frames.size(); i++) {
                os.write(frames.get(i));
            }
            sendData = os.toByteArray();

            LOG.debug("即将发送的数据: " + ByteUtils2.bytesToHex(sendData));

        } catch (Exception e) {
            LOG.debug("拼接帧出错");
            e.printStackTrace();
            listener.onFailure(-2, null);
            return;
        }

        // The joined frames go to characteristic 00000013 with BleManager's split write size set
        // to 20, the size of a full data frame; a failure reports -3.
        BleManager.getInstance().setSplitWriteSize(20).write(device, "0000d459-0000-1000-8000-00805f9b34fb", "00000013-0000-1000-8000-00805f9b34fb", sendData, new WriteCallback() {

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LOG.debug("已发送的数据(" + current + "/" + total + "): " + ByteUtils2.bytesToHex(justWrite));

                // Success code 2 is reported only when current equals total.
                if (current == total) {
                    LOG.debug("发送数据结束");
                    listener.onSuccess(2, null);
                }


            }

            @Override
            public void onWriteFailure(BleException exception) {
                LOG.debug("发送数据失败: " + exception.toString());
                listener.onFailure(-3, null);
            }
        });
    }


}
