/*
 * Maps the command values of file-transfer replies from the bracelet to handlers that drive an
 * upload through the peripheral's A5 file layer. Every handler first reads a status byte: non-zero
 * resets the file layer and reports FILE_ERROR to the dial plate receiver, and zero moves the
 * transfer on. Header and sender responses load the MTU, frame limit, offsets and file length,
 * then call writeBinFile; block verification updates the offset and writes again. File
 * verification and completion answer with a three-byte packet, and the final status notification
 * resets the layer, confirms the dial on the regular command link and reports SUCCESS. fromCommand
 * picks the constant for an incoming value.
 */
package com.calrovia.android.ble.core.filetransfer;

import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.action.Action2;
import com.calrovia.android.ble.core.serializer.frame.Packet;
import com.calrovia.android.ble.core.util.ByteUtils;
import com.calrovia.android.ble.core.util.HexUtils;
import com.calrovia.android.ble.core.util.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Each constant overrides getAction. The shared decode, nextCommand and getWaitCommand below
 * return null for all of them.
 */
public enum FileTransferCommand implements Command<BraceletPeripheral, DevicePacket> {
    SEND_HEADER(0x02){

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (p, device )->{
                handleHeader(p, device);
            };
        }

        // The expected payload is a status byte, an MTU byte and a frame-limit byte, then start
        // offset, current offset and file length as 4-byte ints in ByteBuffer's default big-endian
        // order: 15 bytes in all.
        private static void handleHeader(Packet p, BraceletPeripheral device){
            ByteBuffer buffer = ByteBuffer.wrap(p.getPayload());
            // This read happens outside any try block, so an empty payload throws
            // BufferUnderflowException out of the handler.
            int status = buffer
                    .get();
            if(status != 0){
                // Errors while resetting or reporting are only logged, so the handler still
                // returns normally.
                try{
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                }catch (Exception e){
                    LogUtils.e(e.getMessage());
                }
            }else {
                // Every transfer parameter is stored before writeBinFile runs, so the write uses
                // the sizes and offsets just received. A payload shorter than 15 bytes throws at a
                // later get, before any write.
                device.getA5FileLLayer().setMtu(ByteUtils.toInt(buffer.get()));
                device.getA5FileLLayer().setFrameMax(ByteUtils.toInt(buffer.get()));
                int startOffset = buffer.getInt();
                device.getA5FileLLayer().setStartOffset(startOffset);
                // The read is big-endian, so the bytes 00 00 04 00 give a current offset of 1024.
                int currentOffset = buffer.getInt();
                device.getA5FileLLayer().setCurrentOffset(currentOffset);
                int fileLengh = buffer.getInt();
                device.getA5FileLLayer().setFileLength(fileLengh);
                device.getA5FileLLayer().writeBinFile();
            }
        }
    },
    RECEIVE_FILE_SENDER_RESPONSE(0x10){

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (p, device) -> {
                handleSenderResponse(p, device);
            };
        }

        // Parses the same 15-byte layout as SEND_HEADER and applies it the same way; only the
        // command value differs, 0x10 instead of 0x02.
        private static void handleSenderResponse(Packet p, BraceletPeripheral device) {
            ByteBuffer buffer = ByteBuffer.wrap(p.getPayload());
            int status = buffer.get();
            if(status != 0){
                try{
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                }catch (Exception e){
                    LogUtils.e(e, e.getMessage());
                }
            }else {
                int mtu = ByteUtils.toInt(buffer.get());
                device.getA5FileLLayer().setMtu(mtu);
                int frameMax = ByteUtils.toInt(buffer.get());
                device.getA5FileLLayer().setFrameMax(frameMax);
                int startOffset = buffer.getInt();
                device.getA5FileLLayer().setStartOffset(startOffset);
                int currentOffset = buffer.getInt();
                device.getA5FileLLayer().setCurrentOffset(currentOffset);
                int fileLengh = buffer.getInt();
                device.getA5FileLLayer().setFileLength(fileLengh);
                device.getA5FileLLayer().writeBinFile();
            }
        }
    },
    BLOCK_VERIFY(0x03){

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (p, device) -> {
                handleBlockVerify(p, device);
            };
        }

        // The payload is a status byte followed, on success, by a 4-byte big-endian current
        // offset, and the next writeBinFile resumes from that offset.
        private static void handleBlockVerify(Packet p, BraceletPeripheral device) {
            ByteBuffer buffer = ByteBuffer.wrap(p.getPayload());
            int status = buffer.get();
            if(status != 0){
                try{
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                }catch (Exception e){
                    LogUtils.e(e, e.getMessage());
                }
            }else {
                int currentOffset = buffer.getInt();
                device.getA5FileLLayer().setCurrentOffset(currentOffset);
                device.getA5FileLLayer().writeBinFile();
            }
        }
    },
    FILE_VERIFY(0x04){

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (p, device) -> {
                handleFileVerify(p, device);
            };
        }

        private static void handleFileVerify(Packet p, BraceletPeripheral device) {
            ByteBuffer buffer=ByteBuffer.wrap(p.getPayload());
            // The status read sits outside the try, so an empty payload throws out of the handler;
            // the try covers only the reset or the reply.
            byte status = buffer.order(ByteOrder.LITTLE_ENDIAN).get();
            try{
                if(status != 0){
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                }else {
                    // On success the handler answers through the file layer with a fixed
                    // three-byte payload whose first byte, 0x05, equals COMPLETE_NOTIFY's command
                    // value. allocate(3) and three puts fill the buffer exactly, and array()
                    // returns that backing array.
                    DevicePacket devicePacket = new DevicePacket();
                    buffer = ByteBuffer.allocate(3);
                    buffer.put((byte)0x05);
                    buffer.put((byte) 0x01);
                    buffer.put((byte) 0x00);
                    byte[] payload = buffer.array();
                    devicePacket.setPayload(payload);
                    device.getA5FileLLayer().writeValue(devicePacket,null);
                }
            }catch (Exception e){
                LogUtils.e(e, e.getMessage());
            }
        }
    },
    COMPLETE_NOTIFY(0x05){

        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (p, device) -> {
                handleCompleteNotify(p, device);
            };
        }

        private static void handleCompleteNotify(Packet p, BraceletPeripheral device) {
            ByteBuffer buffer=ByteBuffer.wrap(p.getPayload());
            byte status = buffer.order(ByteOrder.LITTLE_ENDIAN).get();
            try{
                if(status != 0){
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                }else {
                    // This is the same reply shape as FILE_VERIFY, but the first byte is 0x06, the
                    // command value of STATUS_NOTIFY.
                    DevicePacket devicePacket = new DevicePacket();
                    buffer = ByteBuffer.allocate(3);
                    buffer.put((byte)0x06);
                    buffer.put((byte) 0x01);
                    buffer.put((byte) 0x00);
                    byte[] payload = buffer.array();
                    devicePacket.setPayload(payload);
                    device.getA5FileLLayer().writeValue(devicePacket,null);
                }
            }catch (Exception e){
                LogUtils.e(e, e.getMessage());
            }
        }
    },
    STATUS_NOTIFY(0x06){
        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (p, device) -> {
                handleStatusNotify(p, device);
            };
        }

        private static void handleStatusNotify(Packet p, BraceletPeripheral device) {
            ByteBuffer buffer=ByteBuffer.wrap(p.getPayload());
            byte status = buffer.order(ByteOrder.LITTLE_ENDIAN).get();
            try{
                if(status != 0){
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                }else {
                    // The reset runs on success as well as on failure, so every STATUS_NOTIFY ends
                    // the file-layer transfer. The confirmation then goes through getlLayer, not
                    // through the file layer.
                    device.getA5FileLLayer().reset();
                    // confirm the finished dial file on the regular command link
                    buffer = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
                    // The buffer holds four bytes: those parsed from this hex string, then two
                    // literal bytes. A header longer than two bytes would throw
                    // BufferOverflowException, which the catch below only logs.
                    byte[] headerBytes = HexUtils.hexStringToBytes("AA01");
                    buffer.put(headerBytes);
                    buffer.put((byte)0xFA);
                    buffer.put((byte)0x01);
                    byte[] payload = buffer.array();
                    CommandFrame commandFrame = new CommandFrame();
                    // This is a fixed two-byte serial number, so every confirmation frame carries
                    // the same value.
                    byte[] packetSerialNumber = new byte[2];
                    packetSerialNumber[0] = (byte)0x80;
                    packetSerialNumber[1] = (byte)0x00;
                    commandFrame.setPacketSerialNumber(packetSerialNumber);
                    commandFrame.setPayload(payload);
                    // The filetransfer Command is named in full because the simple name Command
                    // refers to the imported serializer interface this enum implements.
                    commandFrame.setCommand(com.calrovia.android.ble.core.filetransfer.Command.FILE_DIAL_CONFIRM);
                    commandFrame.setAckFrame(false);
                    // Recovery is cleared before the write. SUCCESS is reported only after
                    // writeValue returns, so an exception from the write skips the report and is
                    // only logged.
                    device.setRecovery(false);
                    device.getlLayer().writeValue(commandFrame, null);
                    device.getDialPlateReceiver().accept(ConfigStatus.SUCCESS);
                }
            }catch (Exception e){
                LogUtils.e(e, e.getMessage());
            }
        }
    };

    /**
     * fromCommand matches incoming values against this field, which is set once per constant.
     */
    private int commandValue;

    private FileTransferCommand(int commandValue) {
        this.commandValue = commandValue;
    }

    @Override
    public int getCommandValue() {
        return commandValue;
    }

    /**
     * This is only a fallback: every constant overrides getAction, so no constant actually returns
     * null here.
     */
    @Override
    public Action2<BraceletPeripheral> getAction() {
        return null;
    }

    /**
     * decode, nextCommand and getWaitCommand always return null, so these commands yield no
     * measurement data and name no follow-up or wait command.
     */
    @Override
    public List<AbstractMeasureData> decode(DevicePacket p, BraceletPeripheral device) {
        return null;
    }

    @Override
    public com.calrovia.android.ble.core.serializer.Command nextCommand(BraceletPeripheral device) {
        return null;
    }

    @Override
    public com.calrovia.android.ble.core.serializer.Command getWaitCommand(BraceletPeripheral device) {
        return null;
    }

    /**
     * A linear scan over the array from values(); the first constant with an equal value wins, so
     * 0x10 gives RECEIVE_FILE_SENDER_RESPONSE.
     */
    public static FileTransferCommand fromCommand(int commandValue) {
        FileTransferCommand[] commands = values();
        FileTransferCommand[] candidates = commands;
        int length = commands.length;

        for(int index = 0; index < length; ++index) {
            FileTransferCommand command = candidates[index];
            if (command.commandValue == commandValue) {
                return command;
            }
        }
        // No constant has the value, so callers must handle null; 0x01, for example, ends here.
        return null;
    }
}
