/*
 * Static helpers convert between byte arrays and ints, longs, floats and uppercase hex text, all
 * in big-endian order. Two more check a device or an address by delegating to the BleManager
 * singleton after a null or empty check. None of them keeps state, and each conversion allocates a
 * fresh buffer per call.
 */
package com.evrerel.universalapp.smarthome.ble;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.bluetooth.BleManager;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class ByteUtils2 {
    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Reads the first four bytes in ByteBuffer's default big-endian order; an array shorter than
     * four bytes throws BufferUnderflowException.
     */
    public static float bytesToFloat(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return buffer.getFloat();
    }

    /**
     * 转无符号int
     * @param b 结果范围（0,255）
     * @return
     */
    public static int toUnsignedInt(byte b) {
        // Masks off sign extension, so (byte) 0xF0, which is -16, becomes 240.
        return b & 0xFF;
    }

    public static boolean isValidDevice(BleDevice device) {
        return device != null && BleManager.getInstance().checkDevice(device);
    }

    public static boolean isValidAddress(String address) {
        return !TextUtils.isEmpty(address) && BleManager.getInstance().checkAddress(address);
    }

    /**
     * 整形转为byte数组
     * @param i
     * @return
     */
    public static byte[] intToBytes(int i) {
        // Big-endian: 258 becomes {0, 0, 1, 2}.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(i);
        return buffer.array();
    }

    public static byte[] longToBytes(long val){
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(val);
        return buffer.array();
    }

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            // High nibble first: 0x1F gives '1' then 'F', so {0x1F, 0xA0} becomes "1FA0".
            chars[2 * i] = HEX_DIGITS[(bytes[i] & 0xFF) >>> 4];
            chars[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * 将数组转为一整形值，超出4字节按4字节拆分取值;不够4字节按4字节补为包含原字节的最小值
     * @param bytes 原始数据
     * @return 返回原始数据最后4字节对应的整形值  或者是不够4字节数组对应的数字
     */
    public static int bytesToInt(byte[] bytes) {
        int length = bytes.length;
        // Longer arrays keep only their last four bytes, so {1, 2, 3, 4, 5} gives 0x02030405.
        if(length >= 4) {
            return ByteBuffer.wrap(bytes).getInt(bytes.length - 4);
        } else {
            byte[] temp = new byte[4];
            for (int i = 0;i < 4 - bytes.length;i ++) {
                temp[i] = 0x00;
            }
            // Shorter arrays are right-aligned behind zero padding, so {1, 2} gives 258 and an
            // empty array gives 0.
            System.arraycopy(bytes, 0, temp, 4 - bytes.length, bytes.length);
            return ByteBuffer.wrap(temp).getInt();
        }
    }

    public static int[] bytesToIntArray(byte[] bytes) {
            // Trailing bytes that do not fill a whole int are dropped, so six bytes yield one int.
            IntBuffer intBuf = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).asIntBuffer();
            int[] array = new int[intBuf.remaining()];
            intBuf.get(array);
            return array;
    }
}
