/*
 * Carries command frames to and from a Wi-Fi capable device over GATT. Outgoing frames are split
 * into chunks with a two-byte header, except acknowledgements, which go whole to a separate
 * characteristic, and onReceiveFullPackage answers each complete package with one. Bytes arriving
 * on the RX characteristic are buffered as hex text, cut into frames by the little-endian length
 * in each header and dispatched to WifiCommand. Packets that arrive while characteristics still
 * await enabling are replayed after 150 ms.
 */
package com.calrovia.android.ble.core.command;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.serializer.CharacteristicUuid;
import com.calrovia.android.ble.core.serializer.frame.BaseFrame;
import com.calrovia.android.ble.core.serializer.frame.GattChannel;
import com.calrovia.android.ble.core.serializer.frame.ProtocolFrame;
import com.calrovia.android.ble.core.util.ByteArrays;
import com.calrovia.android.ble.core.util.HexUtils;
import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FrameChannel extends GattChannel<Packet, CommandFrame, WifiDevice> {

    public FrameChannel(WifiDevice connection) {
        super(connection);
    }

    @Override
    public int getTotalLength(int payloadLength, ProtocolFrame frame) {
        return payloadLength;
    }

    @Override
    public void afterAccept(WifiDevice wifiDevice, CommandFrame data) {

    }

    @Override
    public void onReceiveFullPackage(CommandFrame packet, UUID uuid) {
        writeValue(CommandFrame.createAck(), null);
    }


    /**
     * Sends the payload as one unchunked packet to the device type's other write characteristic,
     * without a latch.
     */
    public void writeValueForWifiCharacteristics(CommandFrame frame) {
        BluetoothGattCharacteristic rxCharacteristic = connection.getDeviceInfo().getDeviceType().getOtherWriteCharacteristic(connection);
        Packet packet = new Packet();
        packet.setPayload(frame.getPayload());
        enqueue(new WriteRequest(rxCharacteristic, Lists.newArrayList(packet), frame.getBasicCommand(), null));
    }

    @Override
    public void writeValue(CommandFrame frame, CountDownLatch countDownLatch) {
        //判断是否是ack,写到指定特征值
        BluetoothGattCharacteristic rxCharacteristic;
        // Acknowledgements skip chunking and go whole to the ack characteristic.
        if (frame.isAckFrame()) {
            rxCharacteristic = connection.getDeviceInfo().getDeviceType().getAckUuid(connection);
        } else {
            rxCharacteristic = connection.getDeviceInfo().getDeviceType().getWriteCharacteristicUuid(connection);
        }

        if (frame.isAckFrame()) {
            Packet packet = new Packet();
            packet.setPayload(frame.getPayload());
            enqueue(new WriteRequest(rxCharacteristic, Lists.newArrayList(packet), frame.getBasicCommand(), countDownLatch));
            return;
        }
        byte[] params = frame.getPayload();
        byte[] sumbuf = HexUtils.get_crc32_string(params);
        // The get_crc32_string bytes are appended only when the payload does not fit in one chunk
        // of mtu - 2 bytes.
        if (params.length > mtu - 2) {
            params = ByteArrays.concat(params, sumbuf);
        }
        // Chunk count rounds up: with mtu 23 each chunk holds 21 bytes, so 50 bytes give 2 full
        // chunks plus 8 bytes, num = 3.
        int num = params.length / (mtu - 2);
        if (params.length % (mtu - 2) > 0) {
            num++;
        }

        List<ProtocolFrame> protocolFrames = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            Packet packet = new Packet();
            // Byte 0 puts the chunk count in the high four bits and the index in the low four,
            // e.g. 0x30, 0x31, 0x32 for three chunks; byte 1 is the chunk length.
            byte status = (byte) (i & 0xff | ((num << 4) & 0xff));
            int length = Math.min(params.length - (mtu - 2) * i, mtu - 2);
            byte[] statusDatas = new byte[length + 2];
            statusDatas[0] = status;
            statusDatas[1] = (byte) length;
            System.arraycopy(params, (mtu - 2) * i, statusDatas, 2, length);
            packet.setPayload(statusDatas);
            protocolFrames.add(packet);
        }

        enqueue(new WriteRequest(rxCharacteristic, protocolFrames, frame.getBasicCommand(), countDownLatch));
    }

    /**
     * Pending delayed replay; a newer deferred packet disposes it, so only the latest packet
     * within 150 ms is replayed.
     */
    private Disposable receiveTimer;
    /**
     * Unconsumed received bytes as hex text, two characters per byte, kept across notifications so
     * that a frame split over several is rejoined; length is the total byte count of the frame at
     * its head, 0 while unknown.
     */
    private String hexString = "";
    private int length;

    @SuppressLint("CheckResult")
    @Override
    public boolean interceptorAccept(WifiDevice connection, byte[] data, UUID uuid) {
        // Reply acknowledgements are swallowed, and RX notifications go only to the hex frame
        // assembler.
        if (CharacteristicUuid.DEVICE_A6_REPLY_ACK_UUID.getUuid().equals(uuid)) {
            return true;
        }
        if (uuid.equals(CharacteristicUuid.CHARACTERISTIC_RX_UUID.getUuid())) {
            accumulateBytes(data);
            return true;
        }

        List<BluetoothGattCharacteristic> needEnableCharacteristic =
                connection.getBluetoothGattAttributes().getWaitForEnables();
        if (!connection.isServiceDiscovered()) {
            LogUtils.i("\u8fd8\u672a\u53d1\u73b0\u670d\u52a1\u5c31\u6536\u5230\u767b\u5f55\u5305");
            return true;
        }
        // While characteristics still await enabling, packets are dropped unless the link is at
        // CONNECT_GATT or CONNECTED; in that case they are replayed through acceptData after 150
        // ms.
        if (needEnableCharacteristic != null && !needEnableCharacteristic.isEmpty()) {
            if (connection.getConnectionState() != ConnectionState.CONNECT_GATT && connection.getConnectionState() != ConnectionState.CONNECTED) {
                return true;
            } else {
                LogUtils.i("\u901a\u9053\u672a\u5b8c\u6210, \u5ef6\u8fdf\u63a5\u6536\u5305\uff0c \u91cd\u65b0\u53d1\u9001");
                if (receiveTimer != null && !receiveTimer.isDisposed()) {
                    receiveTimer.dispose();
                }
                receiveTimer = Observable.timer(150, TimeUnit.MILLISECONDS).subscribe(aLong -> acceptDelayed(connection, data, uuid, aLong));
                return true;
            }
        } else {
            return super.interceptorAccept(connection, data, uuid);
        }
    }

    private void acceptDelayed(WifiDevice connection, byte[] data, UUID uuid, Long aLong) throws Exception {
        acceptData(connection, data, uuid);
    }

    /**
     * Example: notifications 01 00 and 06 00 AA BB CC DD EE FF arrive separately. After the
     * second, the header gives 10 bytes and one 10-byte frame is dispatched, with any extra bytes
     * left in hexString for the next frame.
     */
    private void accumulateBytes(byte[] bytes) {
        String inputString = HexUtils.byte2hexString(bytes);
        LogUtils.i("source:" + inputString);
        hexString = hexString + inputString;
        if (hexString.length() >= 8) {
            //缓存够4个字节时解析帧长度
            parseLength();
        }
        while (length != 0 && hexString.length() >= length * 2) {
            inputString = hexString.substring(0, length * 2);
            LogUtils.i("resultData:" + inputString);
            dispatchFrame(inputString);
            hexString = hexString.substring(length * 2);
            length = 0;
            // With fewer than four header bytes left, length stays 0 until more data arrives.
            if (hexString.length() >= 8) {
                parseLength();
            } else {
                break;
            }
        }
    }

    private void parseLength() {
        byte[] src = HexUtils.hexStringToBytes(hexString.substring(0, 8));
        ByteBuffer readBuffer = ByteBuffer.wrap(src).order(ByteOrder.LITTLE_ENDIAN);
        // Bytes 2 and 3 are the little-endian body length; adding the 2-byte command and 2-byte
        // length fields gives the frame total, e.g. 06 00 gives 10.
        int totalLen = (readBuffer.getShort(2) & 0xFFFF) + 2 + 2;
        ((Buffer) readBuffer).clear();
        length = totalLen;
    }

    private void dispatchFrame(String data) {
        LogUtils.i(data);
        byte[] inputBytes = HexUtils.hexStringToBytes(data);
        ByteBuffer buffer = ByteBuffer.wrap(inputBytes).order(ByteOrder.LITTLE_ENDIAN);
        // The command is the first two bytes read little-endian as unsigned; the full frame,
        // header included, goes to that command's handler.
        int command = (buffer.getShort() & 0x0000FFFF);
        WifiCommand.fromCmd(command).process(connection, inputBytes);
    }
}
