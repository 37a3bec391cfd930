/*
 * Sends a DFU upgrade file to the bracelet over GATT and turns device notifications into
 * FileTransferCommand actions. writeHeaderFile splits the file header into numbered packets of at
 * most 20 bytes. writeBinFile sends one chunk of file data, starting at currentOffset, as
 * MTU-sized packets, followed by a chunk header carrying length, CRC and end offset. The offset,
 * file length and frame limit come from the setters and must be set before writeBinFile reads
 * them. reset zeroes them, clears the queue and sets the MTU back to 20.
 */
package com.calrovia.android.ble.core.filetransfer;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.serializer.action.Action2;
import com.calrovia.android.ble.core.serializer.frame.GattChannel;
import com.calrovia.android.ble.core.serializer.frame.ProtocolFrame;
import com.calrovia.android.ble.core.util.ByteUtils;
import com.calrovia.android.ble.core.util.HexUtils;
import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.util.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class DfuFileSender extends GattChannel<DataPacket, DevicePacket, BraceletPeripheral> {


    /**
     * 当前请求传输文件，从哪个地址开始传输
     */
    private int startOffset = 0;


    /**
     * Wrapped from the upgrade file on the first writeBinFile and kept until reset, so a new file
     * is picked up only after reset.
     */
    private ByteBuffer fileBuffer;

    /**
     * 当前传输到什么位置了
     */
    private int currentOffset = 0;

    /**
     * 文件总长度
     */
    private int fileLength = 0;

    /**
     * 帧的最大长度 * 当前mtu的值 = 最大发包数据
     */
    private int frameMax;

    public DfuFileSender(BraceletPeripheral connection) {
        super(connection);
    }

    @Override
    public void onReceiveFullPackage(DevicePacket packet, UUID uuid) {

    }


    /**
     * Notifications start with flag, length and CRC-flag bytes. Only flag 0x10 is handled; its
     * fourth byte selects the FileTransferCommand whose action runs on the remaining bytes.
     */
    @Override
    public void acceptData(BraceletPeripheral connection, byte[] data, UUID uuid) {
        LogUtils.i("accept data from uuid : " + uuid.toString() + " data package: " + HexUtils.byte2hexString(data));
        ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        int flag = ByteUtils.toInt(byteBuffer.get());
        // length and crcFlag are read only to move past their bytes.
        int length = ByteUtils.toInt(byteBuffer.get());
        int crcFlag = ByteUtils.toInt(byteBuffer.get());
        if (flag == 0x10) {
            int commandValue = ByteUtils.toInt(byteBuffer.get());
            FileTransferCommand command = FileTransferCommand.fromCommand(commandValue);
            // Everything after the command byte becomes the payload; a frame with only the four
            // header bytes yields an empty payload.
            byte[] payload = new byte[byteBuffer.limit() - byteBuffer.position()];
            byteBuffer.get(payload);
            DevicePacket commandFrame = new DevicePacket();
            commandFrame.setPayload(payload);
            Action2<BraceletPeripheral> action = command.getAction();
            if (action != null) {
                action.doAction(commandFrame, connection);
            }
        }
    }


    @Override
    public int getTotalLength(int offset, ProtocolFrame protocolFrame) {
        return 0;
    }




    /**
     * Sends the payload as a single write on the file-transfer characteristic, with no command
     * attached.
     */
    @Override
    public void writeValue(DevicePacket payloads, CountDownLatch countDownLatch) {
        DataPacket packet = new DataPacket();
        packet.setPayload(payloads.getPayload());
        enqueue(new WriteRequest(connection.getDeviceInfo().getDeviceType().getFileTransportCharacteristic(connection),
                Lists.newArrayList(packet), null, null));

    }

    /**
     * Clears the file buffer, the write queue and all offsets, and sets the MTU back to 20 for the
     * next transfer.
     */
    public void reset() {
        fileBuffer = null;
        clear();
        frameMax = 0;

        fileLength = 0;
        currentOffset = 0;
        startOffset = 0;
        mtu = 20;

    }


    public void writeBinFile() {
        if (fileBuffer == null) {
            fileBuffer = ByteBuffer.wrap(connection.getDfuUpgradeFile().getFileData()).order(ByteOrder.LITTLE_ENDIAN);
        }
        LogUtils.i("currentOffset" + currentOffset + "fileLength:" + fileLength);
        // An offset outside the range 0 to fileLength sends the three-byte packet in the else
        // branch instead of data.
        if (currentOffset< fileLength && currentOffset >=0) {
            fileBuffer.position(currentOffset);
            // Chunk size is the smallest of frameMax packets of one MTU each, fileLength, and the
            // bytes left in the file. Example: with MTU 20 and frameMax 10, 500 bytes left gives
            // 200, and 45 bytes left gives 45.
            int transferLength = Math.min(frameMax * getMtu(), Math.min(fileLength, fileBuffer.limit() - fileBuffer.position()));
            byte[] dataBytes = new byte[transferLength];
            fileBuffer.get(dataBytes);
            ByteBuffer byteBuffer = ByteBuffer.wrap(dataBytes);
            List<ProtocolFrame> frameList = new ArrayList<>();
            // Packet count is the chunk size divided by the MTU, rounded up and capped at
            // frameMax: 45 bytes at MTU 20 gives three packets of 20, 20 and 5 bytes.
            int commandFrameCount = Math.min(frameMax, ((transferLength % mtu != 0) ? (transferLength / mtu + 1) : transferLength / mtu));
            for (int i = 0; i < commandFrameCount; i++) {
                byte[] payload = new byte[Math.min(mtu, transferLength - i * mtu)];
                byteBuffer.get(payload);
                DataPacket fileDataPacket = new DataPacket();
                fileDataPacket.setPayload(payload);
                frameList.add(fileDataPacket);
            }
            // The CRC covers exactly the bytes sent in this chunk.
            byte[] crc = HexUtils.get_crc32_string(dataBytes);
            // Chunk header in the default big-endian order: 0x03, 0x01, 0x0c, chunk length, CRC
            // and the offset just past this chunk. The 15-byte size leaves room for a four-byte
            // CRC.
            byte[] bytes = ByteBuffer.allocate(15).put((byte) 0x03)
                    .put((byte) 0x01)
                    .put((byte) 0x0c)
                    .putInt(transferLength)
                    .put(crc)
                    .putInt(this.currentOffset + transferLength).array();
            DataPacket dataPacket = new DataPacket();
            dataPacket.setPayload(bytes);


            // Data packets are queued first on the no-response characteristic, then the header on
            // the file-transfer characteristic, both tagged SEND_HEADER.
            enqueue(new WriteRequest(
                    connection.getDeviceInfo().getDeviceType().getFileTransportNoResCharacteristic(connection),
                    frameList,
                    FileTransferCommand.SEND_HEADER, null));

            enqueue(new WriteRequest(
                    connection.getDeviceInfo().getDeviceType().getFileTransportCharacteristic(connection),
                    Lists.newArrayList(dataPacket),
                    FileTransferCommand.SEND_HEADER, null));
        } else {
            DataPacket packet = new DataPacket();
            packet.setPayload(ByteBuffer.allocate(3).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x04).put((byte) 0x01).put((byte) 0x00).array());
            enqueue(new WriteRequest(connection.getDeviceInfo().getDeviceType().getFileTransportCharacteristic(connection),
                    Lists.newArrayList(packet), FileTransferCommand.SEND_HEADER, null));
        }

    }


    /**
     * Splits the upgrade file header into packets of at most 20 bytes. The first carries 0x02,
     * index 1, the header length and 17 header bytes; later ones carry 0x02, their index and up to
     * 18 bytes. A 40-byte header gives packets of 20, 20 and 7 bytes. A header shorter than 17
     * bytes makes the first get throw BufferUnderflowException.
     */
    public void writeHeaderFile() {
        byte[] fileHeader = connection.getDfuUpgradeFile().getFileHeader();

        BluetoothGattCharacteristic characteristic = connection.getDeviceInfo().getDeviceType().getFileTransportCharacteristic(connection);
        ByteBuffer byteBuffer = ByteBuffer.wrap(fileHeader).order(ByteOrder.LITTLE_ENDIAN);
        List<ProtocolFrame> dataPackets = new ArrayList<>();
        int index = 1;
        while (byteBuffer.hasRemaining()) {
            int currentLength;
            if (index == 1) {//首包只传17个字节
                currentLength = 17;
            } else {
                int remaining = byteBuffer.limit() - byteBuffer.position();
                currentLength = Math.min(18, remaining);
            }


            byte[] payload = new byte[currentLength];
            ByteBuffer buffer = ByteBuffer.allocate(currentLength + (index == 1 ? 3 : 2)).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.get(payload);
            buffer.put((byte) 2);//数据
            buffer.put((byte) index);//序列号
            if (index == 1) {
                // Header length and index are written as single bytes, so values above 255 wrap.
                buffer.put((byte) byteBuffer.limit());//文件头部长度
            }

            buffer.put(payload);
            DataPacket p = new DataPacket();
            p.setPayload(buffer.array());
            dataPackets.add(p);
            index++;
        }
        // All header packets go out in one write request.
        enqueue(new WriteRequest(characteristic, dataPackets, FileTransferCommand.SEND_HEADER, null));

    }

    /**
     * Read by writeBinFile as the start of the next chunk.
     */
    public void setCurrentOffset(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public void setFrameMax(int frameMax) {
        this.frameMax = frameMax;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }
}
