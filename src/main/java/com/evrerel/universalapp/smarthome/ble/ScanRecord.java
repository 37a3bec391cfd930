/*
 * Parses the raw bytes of a Bluetooth LE advertisement or scan response into flags, service UUIDs,
 * local name, transmit power, manufacturer data and service data. parseFromBytes walks the bytes
 * as a chain of length-type-data structures and collects each known type into local lists and
 * maps. It then hands them all to the constructor in one step, with parseUuids and extractBytes
 * doing the slicing. If anything throws during the walk, the partial results are discarded and a
 * record holding only the raw bytes is returned. The two formatting helpers feed toString.
 */
package com.evrerel.universalapp.smarthome.ble;

import android.os.ParcelUuid;
import android.util.ArrayMap;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.guide.andlink.manager.UuidUtils;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScanRecord {

    public static final Logger2 LOG = Logger2.getLogger(ScanRecord.class.getSimpleName());

    /**
     * Null rather than empty when the advertisement carried no UUID list, and also after a failed
     * parse.
     */
    @Nullable
    public final List<ParcelUuid> serviceUuids;
    /**
     * Holds -1 when no flags field (type 0x01) was seen.
     */
    public final int advertiseFlags;
    /**
     * Signed value from field 0x0A, so byte 0xF4 is stored as -12; Integer.MIN_VALUE when absent.
     */
    public final int txPowerLevel;
    public final String deviceName;
    /**
     * Whole data part of the last 0xFF field, including its two company id bytes; a later 0xFF
     * field replaces an earlier one.
     */
    public final byte[] manufacturerDataRaw;
    /**
     * Keyed by the little-endian company id and holding the bytes after it; null after a failed
     * parse.
     */
    public final SparseArray<byte[]> manufacturerData;
    /**
     * Keyed by the service UUID taken from the first 2, 4 or 16 data bytes; null after a failed
     * parse.
     */
    public final Map<ParcelUuid, byte[]> serviceData;

    /**
     * The array passed in, kept by reference even when parsing fails.
     */
    public final byte[] scanRecordBytes;

    public ScanRecord(List<ParcelUuid> serviceUuids, byte[] manufacturerDataRaw, SparseArray<byte[]> manufacturerData, Map<ParcelUuid, byte[]> serviceData, int advertiseFlags,
                       int txPowerLevel, String deviceName, byte[] scanRecordBytes) {
        this.serviceUuids = serviceUuids;
        this.manufacturerDataRaw = manufacturerDataRaw;
        this.manufacturerData = manufacturerData;
        this.serviceData = serviceData;
        this.deviceName = deviceName;
        this.advertiseFlags = advertiseFlags;
        this.txPowerLevel = txPowerLevel;
        this.scanRecordBytes = scanRecordBytes;
    }

    public static int parseUuids(byte[] scanRecord, int currentPos, int dataLength, int uuidLength, List<ParcelUuid> serviceUuids) {
        // Cuts dataLength bytes into uuidLength chunks and returns the position just past the last
        // one. With dataLength 4 and uuidLength 2 it adds two UUIDs and returns currentPos + 4. A
        // dataLength that is not a multiple of uuidLength still reads a full final chunk.
        while (dataLength > 0) {
            byte[] uuidBytes = extractBytes(scanRecord, currentPos, uuidLength);
            serviceUuids.add(UuidUtils.parseUuid(uuidBytes));
            dataLength -= uuidLength;
            currentPos += uuidLength;
        }
        return currentPos;
    }

    /**
     * Parse scan record bytes to {@link ScanRecord}.
     * <p>
     * All numerical multi-byte entities and values shall use little-endian <strong>byte</strong> order.
     *
     * @param scanRecord The scan record of Bluetooth LE advertisement and/or scan response.
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }

        // These defaults are what the record reports for fields that never appear.
        int currentPos = 0;
        int advertiseFlag = -1;
        List<ParcelUuid> serviceUuids = new ArrayList<>();
        String localName = null;
        int txPowerLevel = Integer.MIN_VALUE;

        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        byte[] manufacturerDataRaw = null;
        Map<ParcelUuid, byte[]> serviceData = new ArrayMap<>();

        try {
            // Each structure is one length byte, one type byte and length - 1 data bytes; {0x02,
            // 0x01, 0x06} is a flags field with value 6 and leaves currentPos at 3.
            while (currentPos < scanRecord.length) {
                // length is unsigned int.
                int length = scanRecord[currentPos++] & 0xFF;
                // A zero length marks the padding after the last structure, so parsing stops
                // there.
                if (length == 0) {
                    break;
                }
                // Note the length includes the length of the field type itself.
                int dataLength = length - 1;
                // fieldType is unsigned int.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                // Cases read from currentPos without moving it; the shared advance after the
                // switch skips the data for every type, known or not.
                switch (fieldType) {
                    case 0x01:
                        advertiseFlag = scanRecord[currentPos] & 0xFF;
                        break;
                    case 0x02: // Partial list of 16-bit UUIDs
                    case 0x03: // Complete list of 16-bit UUIDs
                        parseUuids(scanRecord, currentPos, dataLength, 2, serviceUuids);
                        break;
                    case 0x04: // Partial list of 32 bit service UUIDs
                    case 0x05: // Complete list of 32 bit service UUIDs
                        parseUuids(scanRecord, currentPos, dataLength, 4, serviceUuids);
                        break;
                    case 0x06:// Partial list of 128-bit UUIDs
                    case 0x07:// Complete list of 128-bit UUIDs
                        parseUuids(scanRecord, currentPos, dataLength, 16, serviceUuids);
                        break;
                    case 0x08: // Short local device name
                    case 0x09:
                        // Decoded with the platform default charset; a later name field replaces
                        // an earlier one.
                        localName = new String(extractBytes(scanRecord, currentPos, dataLength));
                        break;
                    case 0x0A: // Tx Power
                        txPowerLevel = scanRecord[currentPos];
                        break;
                    case 0xFF: // Manufacturer Specific data
                        manufacturerDataRaw = extractBytes(scanRecord, currentPos, dataLength);
                        // The company id is little-endian: data bytes {0x4C, 0x00} give id 76, and
                        // the data after these two bytes becomes the value.
                        int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) + (scanRecord[currentPos] & 0xFF);
                        // A dataLength below 2 makes this length negative, so extractBytes throws
                        // into the catch below.
                        byte[] manufacturerDataBytes = extractBytes(scanRecord, currentPos + 2, dataLength - 2);
                        manufacturerData.put(manufacturerId, manufacturerDataBytes);
                        break;
                    // Type 0x16 carries a 16-bit UUID, 0x20 a 32-bit one and 0x21 a 128-bit one;
                    // the bytes after the UUID are the service data, and a repeated UUID
                    // overwrites its earlier entry.
                    case 0x16:
                    case 0x20:
                    case 0x21:
                        // Service data.
                        int serviceUuidLength = 2;
                        if (fieldType == 0x20) {
                            serviceUuidLength = 4;
                        } else if (fieldType == 0x21) {
                            serviceUuidLength = 16;
                        }
                        byte[] serviceDataUuidBytes = extractBytes(scanRecord, currentPos, serviceUuidLength);
                        ParcelUuid serviceDataUuid = UuidUtils.parseUuid(serviceDataUuidBytes);

                        byte[] serviceDataBytes = extractBytes(scanRecord, currentPos + serviceUuidLength, dataLength - serviceUuidLength);
                        serviceData.put(serviceDataUuid, serviceDataBytes);
                        break;
                    default:
                        // Just ignore, we don't handle such data type.
                        break;
                }
                currentPos += dataLength;
            }

            // An empty UUID list is reported as null, the same value the failure record uses.
            if (serviceUuids.isEmpty()) {
                serviceUuids = null;
            }
            return new ScanRecord(serviceUuids, manufacturerDataRaw, manufacturerData, serviceData,
                    advertiseFlag, txPowerLevel, localName, scanRecord);
        } catch (Exception e) {
            // Reached on any throw, for instance when a length byte claims more bytes than remain
            // and a copy runs past the end.
            LOG.log("unable to parse scan record: " + Arrays.toString(scanRecord));
            // As the record is invalid, ignore all the parsed results for this packet
            // and return an empty record with raw scanRecord bytes in results
            return new ScanRecord(null, null, null, null, -1, Integer.MIN_VALUE, null, scanRecord);
        }
    }

    // Extract bytes from scan record bytes.
    public static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        // Copies into a new array; a range past the end throws IndexOutOfBoundsException and a
        // negative length throws NegativeArraySizeException, both caught by parseFromBytes.
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        // Returns the internal SparseArray itself, which is null for a record built after a parse
        // failure.
        return manufacturerData;
    }
    /**
     * Returns a string composed from a {@link SparseArray}.
     */
    public String manufacturerDataToString(SparseArray<byte[]> array) {
        if (array == null) {
            return "null";
        }
        if (array.size() == 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append('{');
        // Prints each id with Arrays.toString of its bytes, for example {76=[1, 2]}.
        for (int i = 0; i < array.size(); ++i) {
            buffer.append(array.keyAt(i)).append("=").append(Arrays.toString(array.valueAt(i)));
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Returns a string composed from a map of objects to byte arrays.
     */
    public final <T> String serviceDataToString(Map<T, byte[]> map) {
        if (map == null) {
            return "null";
        }
        if (map.isEmpty()) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append('{');
        // ", " is written only while the iterator has more entries, so no trailing separator
        // appears.
        for (Iterator<Map.Entry<T, byte[]>> it = map.entrySet().iterator(); it.hasNext(); ) {
            T key = it.next().getKey();
            buffer.append(key).append("=").append(Arrays.toString(map.get(key)));
            if (it.hasNext()) {
                buffer.append(", ");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    public byte[] getManufacturerSpecificDataRaw() {
        return manufacturerDataRaw;
    }

    @Override
    public String toString() {
        // Null collections print as "null" through the helpers.
        return "ScanRecordHelper [mAdvertiseFlags=" + advertiseFlags + ", mServiceUuids=" + serviceUuids
                + ", mManufacturerSpecificDataRaw=" + Arrays.toString(manufacturerDataRaw)
                + ", mManufacturerSpecificData=" + manufacturerDataToString(manufacturerData)
                + ", mServiceData=" + serviceDataToString(serviceData)
                + ", mTxPowerLevel=" + txPowerLevel
                + ", mDeviceName=" + deviceName + "]";
    }
}
