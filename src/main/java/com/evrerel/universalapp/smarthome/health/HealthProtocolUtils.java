/*
 * Static helpers for a health-device BLE protocol: bit and big-endian integer conversions,
 * tag-length-value lists, length-prefixed byte arrays and second-precision timestamps packed into
 * four bytes. They also offer simple predicates on packets, devices and guide models. Encoders and
 * parsers work in pairs, encodeTlvList with parseTlvList and encodeByteArrays with
 * parseByteArrays, and the parsers read one unsigned length byte per item. syncTime is the one
 * method that issues a command, passing the current time to a DeviceCommand.
 */
package com.evrerel.universalapp.smarthome.health;

import com.evrerel.universalapp.smarthome.ble.ByteUtils2;
import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.ble.packet.BasePacket;
import com.evrerel.universalapp.smarthome.ble.packet.TlvItem;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.util.Logger2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class HealthProtocolUtils {
    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * 清除byte中的某一位
     * @param value
     * @param bitPos 位置，清除第 8-bitPos 位
     * @return
     */
    public static byte clearBit(byte value, int bitPos) {
        // bitPos counts from the most significant bit starting at 1: bitPos 1 uses mask 0x80, so
        // 0xFF becomes 0x7F, while bitPos 8 clears bit 0.
        return (byte)(value & ~(1 << (8 - bitPos)));
    }

    /**
     * 将byte按序移位操作(自动补符号位)
     * @param value
     * @param bitPos 偏移量，8-bitPos 位右移
     * @return
     */
    public static int shiftByte(byte value, int bitPos) {
        // Arithmetic shift on the sign-extended byte: (byte) 0x80 with bitPos 1 shifts by 7 and
        // gives -1, not 1.
        return value >> (8 - bitPos);
    }

    /**
     * 大端字节数组转int，超过4字节返回Integer.MAX_VALUE
     * @param value bytes
     * @return
     */
    public static int bytesToInt(byte[] value) {
        if(value.length > 4) {
            return Integer.MAX_VALUE;
        }
        // Each byte is placed from the most significant end: {0x01, 0x02} gives 0x0102 = 258, an
        // empty array gives 0, and four bytes starting at 0x80 give a negative int.
        int height = 0;
        int shift = value.length - 1;
        for(int index= 0; index < value.length; index ++, shift --) {
            height = (value[index] & 0xFF) << (shift*8) | height;
        }
        return height;
    }

    /**
     * 把Tlv列表转为byte[]
     *
     * @param lbytes byte[]类型的tag  example:标识1/2/3个字节的字段的类型
     * @return
     */
    public static byte[] encodeTlvList(int lbytes, List<TlvItem> list) {
        if(list != null) {
            int length = 0;
            // Sizing counts lbytes tag bytes, one length byte and the value for each item with a
            // non-empty value, and nothing for empty ones; the copy loop then lays each item's
            // encode() output back to back.
            for(TlvItem item : list) {
                length += (item.getValue().length == 0) ? 0 : (lbytes + 1 + item.getValue().length);
            }
            byte[] bytes = new byte[length];
            int index = 0, tlvLength;
            for(TlvItem item : list) {
                byte[] tlv = item.encode();
                if((tlvLength=tlv.length) > 0) {
                    System.arraycopy(tlv, 0, bytes, index, tlvLength);
                    index += tlvLength;
                }
            }
            return bytes;
        }
        return new byte[0];
    }

    public static byte[] encodeTlv(List<TlvItem> list) {
        // Two-byte tags, the same width parseTlv reads.
        return encodeTlvList(2,list);
    }

    /**
     * 获取tlv数据参数列表
     *
     * @param lbytes byte[]类型的tag  1/2/3
     * @param value
     * @return
     */
    public static List<TlvItem> parseTlvList(int lbytes, byte[] value) {
        List<TlvItem> list = new ArrayList<TlvItem>();
        int vlen = (value == null) ? 0 : value.length;
        // Needs more bytes than one tag plus one length byte, otherwise the list stays empty; null
        // counts as empty.
        if(vlen > lbytes + 1) {
            int index = 0;
            // Reads a tag, then one unsigned length byte, then the value; with lbytes 2, {0x00,
            // 0x01, 0x02, 0xAA, 0xBB} yields tag {0, 1} with value {0xAA, 0xBB}.
            while(index < vlen - lbytes - 1) {
                byte[] ltag = new byte[lbytes];
                System.arraycopy(value, index, ltag, 0, lbytes);
                index += lbytes;
                int length = ByteUtils2.toUnsignedInt(value[index++]);
                byte[] itemValue = new byte[length];
                // A length beyond the remaining bytes copies only what remains, leaving the rest
                // of itemValue zero, and index then jumps past the end, which stops the loop.
                System.arraycopy(value, index, itemValue, 0, (vlen - index < length) ? (vlen - index) : length);
                TlvItem item = new TlvItem(lbytes, ltag, itemValue);
                list.add(item);
                index += length;
            }
        }
        return list;
    }

    public static List<TlvItem> parseTlv(byte[] value) {
        return parseTlvList(2,value);
    }

    public static void syncTime(DeviceCommand command, ResultListener<Object> listener) {
        long curTime = Calendar.getInstance().getTimeInMillis();
        Logger2.getLogger("HealthDeviceBleMainPresenter").log("\u66f4\u65b0\u8bbe\u5907\u65f6\u95f4 currentTime : " + curTime);
        // The current milliseconds go in as both time arguments, with a fixed 8 between them.
        command.setSchedule(curTime, 8, curTime, listener);
    }

    /**
     * 判断是否为完整包
     * @param packet
     * @return
     */
    public static boolean isValidPacket(BasePacket packet) {
        // True only for type 0, flags 1 and a payload of exactly two zero bytes.
        return (packet.getType().equals((byte)0x0) && packet.getFlags().equals((byte)0x01) && Arrays.equals(packet.getPayload(), new byte[] { 0x0, 0x0 }));
    }

    public static boolean isHealthDevice(BleDevice device) {
        // Compares the device type id with a fixed constant; a null device never matches.
        return device != null && 500850 == device.getDeviceTypeId();
    }

    public static boolean isSpecialPacket(BasePacket packet) {
        // The type byte is compared signed, so 0xB2 matches as -78 on both sides.
        return packet.getType().byteValue() == (byte)0xB2;
    }

    /**
     * 判断引导类型是否为 guideType=17
     * @param modelId
     * @return
     */
    public static boolean isGuideDevice(String modelId) {
        GuideModel guideModel = ModelManager.getInstance().getGuideModel(modelId);
        // False when ModelManager has no model for this id.
        return guideModel != null && 17 == guideModel.getGuideType();
    }

    /**
     * 时间戳转byte[]
     * @param value
     * @return
     */
    public static byte[] timestampToBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // 毫秒转为秒
        long timestamp = value/1000;
        // Only the low four bytes of the seconds value are kept, big-endian: 1000 ms becomes {0,
        // 0, 0, 1}, and 1500 ms gives the same since the division truncates.
        buffer.putLong(timestamp);
        byte[] bytes = new byte[4];
        System.arraycopy(buffer.array(),4,bytes,0,4);
        return bytes;
    }

    public static byte[] encodeString(String value) {
        // Wraps the one string in a list so it follows the encodeStrings path, giving one length
        // byte followed by its bytes.
        List<String> list = new Vector<String>();
        list.add(value);
        return encodeStrings(list);
    }

    public static byte[] encodeByteArrays(List<byte[]> list) {
        // A null list yields an empty array.
        if(list != null) {
            int length = 0;
            for(byte[] item : list) {
                // Each non-empty item takes one length byte plus its bytes; empty items are left
                // out entirely, so parseByteArrays never returns them.
                length += (item.length == 0) ? 0 : (1 + item.length);
            }
            byte[] bytes = new byte[length];
            int index = 0, itemLength;
            for(byte[] item : list) {
                if((itemLength = item.length) > 0) {
                    // The length is stored in one byte through a cast, which keeps only its low 8
                    // bits.
                    bytes[index++] = (byte) itemLength;

                    System.arraycopy(item, 0, bytes, index, itemLength);
                    index += itemLength;
                }
            }
            return bytes;
        }
        return new byte[0];
    }

    public static List<byte[]> parseByteArrays(byte[] value) {
        List<byte[]> list = new ArrayList<>();
        int vlen = (value == null) ? 0 : value.length;
        if(vlen > 1) {
            int index = 0;
            // Each round reads one unsigned length byte and that many bytes, so {2, 0x0A, 0x0B, 1,
            // 0x0C} gives [{0x0A, 0x0B}, {0x0C}]; a lone final byte is not read because the loop
            // needs at least two bytes left.
            while(index < vlen - 1) {
                int length = ByteUtils2.toUnsignedInt(value[index++]);
                byte[] itemValue = new byte[length];
                // Short data is copied as far as it goes and the rest stays zero, so {3, 0x0A}
                // gives {0x0A, 0, 0}.
                int itemLength = (vlen - index < length) ? (vlen - index) : length;
                System.arraycopy(value, index, itemValue, 0,itemLength);
                index += length;
                list.add(itemValue);
            }
        }
        return list;
    }


    /**
     * byte[]转时间戳
     * @param value
     * @return
     */
    public static long bytesToTimestamp(byte[] value) {
        // Inverse of timestampToBytes: reads four big-endian bytes as unsigned seconds and
        // multiplies by 1000, so {0, 0, 0, 1} gives 1000; fewer than four bytes throw.
        return (((value[0] & 0xffl) << 24)
                + ((value[1] & 0xffl) << 16)
                + ((value[2] & 0xffl) << 8)
                + (value[3] & 0xffl)
        ) * 1000;
    }

    public static byte[] encodeStrings(List<String> list) {
        List<byte[]> itemList = new Vector<byte[]>();
        for(String item : list) {
            // Null strings are skipped; the rest are encoded with the platform default charset
            // before length-prefixing.
            if(item != null) itemList.add(item.getBytes());
        }
        return encodeByteArrays(itemList);
    }
}
