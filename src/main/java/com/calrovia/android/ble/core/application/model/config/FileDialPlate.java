/*
 * Carries the identity of a watch-face file and builds the descriptor sent with FILE_DIAL_PUSH.
 * createBuffer lays out the slot, then the id and the name as length-prefixed byte strings, and
 * ends with three zero bytes. filePath is stored on the object but is not written into the
 * payload. uniqueId and dialPlateName must be non-null before createBuffer runs.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

public class FileDialPlate extends AbstractConfig {

    private int index;        //索引
    private String uniqueId;  //唯一识别id
    private String dialPlateName;  //表盘名称
    private int dialPlateType;     //表盘类型
    private String filePath;       //文件路径

    @Override
    public ByteBuffer createBuffer() {
        // Each field is staged as its own array so the allocation can sum their lengths. For an
        // 8-byte id and a 4-byte name the total is 1+1+8+1+1+4+1+1+1 = 19 bytes.
        byte[] slotIndex = new byte[]{(byte) index};
        // Length prefixes are single bytes, so a string longer than 255 bytes wraps. getBytes uses
        // the platform default charset for both the prefix and the content.
        byte[] fileNameLength = new byte[]{(byte) uniqueId.getBytes().length};
        byte[] fileName = uniqueId.getBytes();
        // Despite the variable name, this byte carries dialPlateType, and the next one is the byte
        // length of the name.
        byte[] reservedFieldLength1 = new byte[]{(byte) dialPlateType};
        byte[] reservedFieldLength2 = new byte[]{(byte) dialPlateName.getBytes().length};
        byte[] reservedFieldContent = dialPlateName.getBytes();
        // The file length, CRC length and CRC slots are each a single zero byte.
        byte[] fileLength = new byte[]{0x00};
        byte[] fileCRC32Length = new byte[]{0x00};
        byte[] fileCRC32Content = new byte[]{0x00};

        return ByteBuffer
                .allocate(fileNameLength.length + fileLength.length + fileCRC32Length.length +
                        fileCRC32Content.length + slotIndex.length + fileName.length +
                        reservedFieldLength1.length + reservedFieldLength2.length + reservedFieldContent.length)
                .put(slotIndex)
                .put(fileNameLength)
                .put(fileName)
                .put(reservedFieldLength1)
                .put(reservedFieldLength2)
                .put(reservedFieldContent)
                .put(fileLength)
                .put(fileCRC32Length)
                .put(fileCRC32Content);
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.FILE_DIAL_PUSH;
    }

    public String getDialPlateName() {
        return dialPlateName;
    }

    public int getDialPlateType() {
        return dialPlateType;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getIndex() {
        return index;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setDialPlateName(String dialPlateName) {
        this.dialPlateName = dialPlateName;
    }

    public void setDialPlateType(int dialPlateType) {
        this.dialPlateType = dialPlateType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
    
}
