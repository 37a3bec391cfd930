package com.calrovia.android.ble.core.filetransfer;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.command.Packet;
import com.calrovia.android.ble.core.serializer.CharacteristicUuid;
import com.calrovia.android.ble.core.serializer.frame.GattChannel;
import com.calrovia.android.ble.core.serializer.frame.ProtocolFrame;
import com.calrovia.android.ble.core.util.ByteArrays;
import com.calrovia.android.ble.core.util.HexUtils;
import com.calrovia.android.ble.core.util.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * The bracelet's link layer. Packets travel in frames of at most the MTU: a head byte (frame count
 * in the high nibble, serial number in the low one), a length byte and the data; a packet of more
 * than one frame ends with its CRC-32. Notification-centre packets and file-transfer replies come
 * on their own characteristics and are handed to their commands and to the file sender.
 */
public class BraceletChannel extends GattChannel<Packet, CommandFrame, BraceletPeripheral> {

    public BraceletChannel(BraceletPeripheral connection) {
        super(connection);
    }

    @Override
    public boolean interceptorAccept(BraceletPeripheral connection, byte[] data, UUID uuid) {
        if (CharacteristicUuid.PEDOMETER_ANCS_NOTIFY_CHARACTERISTIC_UUID.getUuid().equals(uuid)) {
            BraceletFrame frame = new BraceletFrame();
            frame.acceptPayloadFromDevice(data);
            frame.process(connection);
            return true;
        }
        if (CharacteristicUuid.PEDOMETER_A5_OTA_UUID.getUuid().equals(uuid)) {
            connection.getA5FileLLayer().acceptData(connection, data, uuid);
            return true;
        }
        return false;
    }

    @Override
    public int getTotalLength(int payloadLength, ProtocolFrame frame) {
        return payloadLength;
    }

    @Override
    public void onReceiveFullPackage(CommandFrame packet, UUID characteristicId) {
    }

    @Override
    public void writeValue(CommandFrame frame, CountDownLatch countDownLatch) {
        BluetoothGattCharacteristic characteristic =
                connection.getDeviceInfo().getDeviceType().getWriteCharacteristicUuid(connection);
        byte[] data = frame.getPayload();
        int chunk = mtu - 2;
        if (data.length > chunk) {
            data = ByteArrays.concat(data, HexUtils.get_crc32_string(data));
        }
        int total = (data.length + chunk - 1) / chunk;
        List<ProtocolFrame> frames = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            int length = Math.min(chunk, data.length - chunk * i);
            byte[] bytes = new byte[length + 2];
            bytes[0] = (byte) ((total << 4) | (i & 0xF));
            bytes[1] = (byte) length;
            System.arraycopy(data, chunk * i, bytes, 2, length);
            Packet packet = new Packet();
            packet.setPayload(bytes);
            frames.add(packet);
        }
        enqueue(new WriteRequest(characteristic, frames, frame.getBasicCommand(), countDownLatch));
    }

    /**
     * Writes a notification-centre message as it is, in one write.
     */
    public void writeAncs(byte[] message) {
        BluetoothGattCharacteristic characteristic = null;
        if (connection.getBluetoothGattAttributes() != null) {
            characteristic = connection.getBluetoothGattAttributes().getWriteCharacteristicByUUid(
                    CharacteristicUuid.PEDOMETER_ANCS_WRITE_CHARACTERISTIC_UUID.getUuid().toString());
        }
        if (characteristic == null) {
            return;
        }
        Packet packet = new Packet();
        packet.setPayload(message);
        enqueue(new WriteRequest(characteristic, Lists.newArrayList(packet), null, null));
    }
}
