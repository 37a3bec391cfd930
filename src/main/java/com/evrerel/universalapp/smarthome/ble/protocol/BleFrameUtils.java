/*
 * Reads fields from a BLE advertisement's manufacturer-specific data and builds small pieces of
 * the outgoing frame format. The MAC, status and status-text helpers each re-parse
 * device.getScanRecord() through ScanRecord, reading bytes 0 to 5 as the MAC and byte 6 as the
 * registration status. parseIotDevice works from the advertised name instead. packHeader and
 * crc32Bytes supply the header bytes and checksum that BleProtocolSender places in its first
 * frame.
 */
package com.evrerel.universalapp.smarthome.ble.protocol;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.ble.ByteUtils2;
import com.evrerel.universalapp.smarthome.ble.ScanRecord;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.util.Logger2;

import java.util.zip.CRC32;

public class BleFrameUtils extends ByteUtils2 {

    /**
     * Shifts the low bits of seq left by 6 and of frameType left by 4, each truncated to a byte,
     * and adds them into the first byte; the second byte stays zero. Example: seq 1 and frameType
     * 1 give 64 + 16 = 0x50.
     */
    public static byte[] packHeader(int seq, int frameType) {
        byte[] headBytes = new byte[2];
        headBytes[0] = (byte) ((byte) ((seq & 0x00ff) << 6) + (byte) ((frameType & 0x00FF) << 4));
        return headBytes;
    }

    public static String getMacFromScanRecord(BleDevice device) {
        ScanRecord scanRecord = ScanRecord.parseFromBytes(device.getScanRecord());
        byte[] manufacturerData = scanRecord.getManufacturerSpecificDataRaw();

        byte[] macByte = new byte[6];
        String mac = "";
        // Absent data or fewer than six bytes yields an empty string rather than a partial MAC.
        if (manufacturerData != null && manufacturerData.length >= 6) {
            System.arraycopy(manufacturerData, 0, macByte, 0, 6);
            mac = bytesToHex(macByte);
        }
        return mac;
    }

    public static byte getRegisterStatus(BleDevice device) {
        ScanRecord scanRecord = ScanRecord.parseFromBytes(device.getScanRecord());
        byte[] manufacturerData = scanRecord.getManufacturerSpecificDataRaw();

        Logger2 logger = Logger2.getLogger(BleFrameUtils.class.getSimpleName());
        logger.debug(describeStatus(manufacturerData));
        // The describeStatus text is logged first; index 6 is the status byte, and with fewer than
        // seven bytes the method returns 0.
        if (manufacturerData != null && manufacturerData.length >= 7) {
            return manufacturerData[6];
        }
        return 0;
    }

    /**
     * Accepts only names of the form CMB, digits, a dash and four characters. For example
     * "CMB123-AB12" gives id "123" and suffix "AB12"; any other name returns null. The replace
     * removes every "CMB" in the name, not only the prefix.
     */
    public static IotDevice parseIotDevice(BleDevice device) {
        if (device.getName().startsWith("CMB")) {
            String peripheralID = device.getName().replace("CMB", "");
            String[] idParts = peripheralID.split("-");
            if (idParts.length == 2 && TextUtils.isDigitsOnly(idParts[0]) && idParts[1].length() == 4) {
                return new IotDevice(4, idParts[0], device.getMac(), new IotDevice.BluetoothDevice(idParts[1], device, "v2"));
            }
        }
        return null;
    }

    public static String describeStatus(byte[] manufacturerData) {
        try {
            if (manufacturerData != null && manufacturerData.length >= 7) {
                StringBuffer mac = new StringBuffer();
                // Stops before the last byte. Values below 0x10 get a leading zero and a trailing
                // space, while two-digit values are appended with no separator.
                for (int i = 0; i < manufacturerData.length - 1; i++) {
                    int b = manufacturerData[i] & 0xFF;
                    String macByteString = Integer.toHexString(b);
                    if (macByteString.length() == 1) {
                        macByteString = "0" + macByteString + " ";
                    }
                    mac.append(macByteString.toUpperCase());
                }

                return "蓝牙设备注册状态：MAC地址: " + mac.toString() + ", 注册状态:" + manufacturerData[6];
            } else {
                return "蓝牙设备注册状态：广播为null";
            }
        } catch (Exception e) {
            return "蓝牙设备注册状态：解析错误 : " + e.getMessage();
        }
    }


    /**
     * The bytes use the platform default charset. The last four bytes of the array from
     * ByteUtils2.longToBytes are kept, and a CRC32 value never exceeds 32 bits.
     */
    public static byte[] crc32Bytes(String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(content.getBytes());
        long value = crc32.getValue();
        byte[] byteLong = ByteUtils2.longToBytes(value);
        byte[] resultBytes = new byte[4];
        System.arraycopy(byteLong, byteLong.length - 4, resultBytes, 0, 4);
        return resultBytes;
    }

}
