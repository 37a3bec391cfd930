/*
 * Holds what is known about one BLE device: advertising data, Device Information values, battery
 * and Wi-Fi state, and the protocol and device type that decide which services to talk to. Three
 * constructors fill it from stored preferences by MAC, from a raw scan record, or from a
 * ScanResult. The scan paths walk the advertising structures twice, once for the register status
 * byte and once for the advertised service UUIDs, and map those UUIDs to a BleProtocol and a
 * DeviceType. The service getters then ask that protocol for the UUIDs matching the device type.
 */
package com.calrovia.android.ble.core.valueobject;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiInfo;
import com.calrovia.android.ble.core.serializer.BleProtocol;
import com.calrovia.android.ble.core.serializer.ServiceUuid;
import com.calrovia.android.ble.core.util.DeviceIdUtils;
import com.calrovia.android.ble.core.util.DevicePreferences;
import com.calrovia.android.ble.core.util.LogUtils;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙设备的一些基本信息
 * 
 */
public class DeviceInfo implements Serializable {

    /**
     * mac地址
     */
    private String mac;

    /**
     * 蓝牙名字
     */
    private String deviceName;

    /**
     * RSSI值
     */
    private int rSSI;

    /**
     * 设备型号
     */
    private String modelNumber;

    /**
     * 硬件版本
     */
    private String hardwareVersion;

    /**
     * 软件版本
     */
    private String softwareVersion;

    /**
     * 厂商名称
     */
    private String manufactureName;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 厂商id
     */
    private String manufactureId;

    /**
     * 随机码
     */
    private String randomNumber;

    private String sn;

    private String ctei;

    /**
     * 是否被读取过
     */
    private boolean readed = false;

    /**
     * 盘面信息
     */
    public List<String> dialPlaces;

    /**
     * 注册状态，默认为1
     */
    private int registerStatus = 1;

    /**
     * 获取设备状态
     */
    public int getRegisterStatus() {
        return registerStatus;
    }

    /**
     * 设备类型
     */
    private DeviceType deviceType;

    /**
     * Created by the voltage characteristic handler on its first read and shared with the model
     * handler for the battery percentage.
     */
    private BatteryInfo batteryInfo;

    /**
     * Comes from the advertised service UUIDs, from preferences or from setProtocolType. While it
     * is null, the three service getters return null.
     */
    private BleProtocol protocolType;


    /**
     * Returns null until a protocol type is known; the two getters below behave the same way.
     */
    public ServiceUuid getAncsService() {
        if (protocolType == null) {
            return null;
        }
        return protocolType.getAncsServiceUUID(deviceType);
    }

    public ServiceUuid getBleWifiService() {
        if (protocolType == null) {
            return null;
        }
        return protocolType.getBleWifiServiceUUID(deviceType);
    }

    public ServiceUuid getProtocolService() {
        if (protocolType == null) {
            return null;
        }
        return protocolType.getServiceUUID(deviceType);
    }

    /**
     * 默认构造
     */
    public DeviceInfo() {
    }

    /**
     * Rebuilds a known device from values stored per MAC in DevicePreferences. The device id goes
     * through setDeviceId so that sn is derived as well.
     */
    public DeviceInfo(String mac) {
        this.mac = mac;
        this.deviceName = DevicePreferences.getDeviceName(mac);
        this.protocolType = DevicePreferences.getProtocolType(mac);
        this.deviceType = DevicePreferences.getDeviceType(mac);
        this.setDeviceId(DevicePreferences.getDeviceId(mac));
    }

    /**
     * Walks the advertising structures, each laid out as a length byte, a type byte and length-1
     * data bytes. For a structure of type 0xFF with length at least 11, the byte at offset 6 from
     * its start (the fifth byte after the type) becomes the status. A later matching structure
     * overrides an earlier one, and without any match the default 1 is returned.
     */
    private int getRegisterStatus(byte[] scanRecord) {
        int i = 0;
        int registerStatus = 1;
        // Stops two bytes short of the end so the type byte at i+1 can always be read. A zero
        // length marks the padding that ends the record.
        while (i < scanRecord.length - 2) {
            int k = scanRecord[i];
            if (k == 0) {
                break;
            }
            if ((scanRecord[i + 1] == (byte) 0xFF) && k >= 11) {
                registerStatus = scanRecord[i + 6];
            }
            // Jumps over the length byte plus k bytes, i.e. to i + k + 1; for example, a structure
            // with k = 3 at i = 0 moves i to 4.
            i = i + k - 1 + 2;
        }
        return registerStatus;
    }

    /**
     * 从解析出来的服务uuids里面判断设备类型和协议类型
     */
    public DeviceInfo(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The scan record is parsed twice: once for the register status and once for the service
        // UUIDs. Those UUIDs then select both the protocol and the device type.
        this.deviceName = device.getName();
        this.mac = device.getAddress();
        this.rSSI = rssi;
        this.registerStatus = getRegisterStatus(scanRecord);
        List<UUID> gattServiceUUIDs = parseGattServicesUuid(scanRecord);
        this.protocolType = BleProtocol.getProtocolTypeByServices(gattServiceUUIDs);
        this.deviceType = DeviceType.fromServices(gattServiceUUIDs);
    }

    /**
     * Same steps as the raw-record constructor, taking name, address, RSSI and record bytes from
     * the ScanResult.
     */
    public DeviceInfo(ScanResult scanResult) {
        this.deviceName = scanResult.getDevice().getName();
        this.mac = scanResult.getDevice().getAddress();
        this.rSSI = scanResult.getRssi();
        this.registerStatus = getRegisterStatus(scanResult.getScanRecord().getBytes());
        List<UUID> gattServiceUUIDs = parseGattServicesUuid(scanResult.getScanRecord().getBytes());
        this.protocolType = BleProtocol.getProtocolTypeByServices(gattServiceUUIDs);
        this.deviceType = DeviceType.fromServices(gattServiceUUIDs);
    }

    /**
     * Collects 16-bit and 128-bit service UUIDs from the advertising structures in the order they
     * appear, reading values little-endian. Any exception, such as reading past the end of a
     * truncated structure, stops parsing, and the UUIDs gathered so far are returned.
     */
    private static List<UUID> parseGattServicesUuid(byte[] scanRecord) {

        List<UUID> uuids = new ArrayList<>();

        try {
            ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
            while (buffer.remaining() > 2) {
                /* length 必须是byte */
                byte length = buffer.get();
                // A zero length marks unused trailing bytes.
                if (length == 0) {
                    break;
                }
                
                byte type = buffer.get();
                switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    // Here length still counts the type byte, so a well-formed list has an odd
                    // length. A list of two UUIDs has length 5: the loop reads at 5 and 3 and
                    // stops at 1. Each 16-bit value is placed in the Bluetooth base UUID, and %08x
                    // formats a Short as unsigned, so 0x180A becomes
                    // 0000180a-0000-1000-8000-00805f9b34fb.
                    while (length >= 2) {
                        uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        length -= 2;
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                    // One 128-bit UUID needs length 17. The little-endian bytes hold the low 64
                    // bits first, so l is read before h, and both go into UUID(h, l).
                    while (length >= 16) {
                        long l = buffer.getLong();
                        long h = buffer.getLong();
                        uuids.add(new UUID(h, l));
                        length -= 16;
                    }
                    break;
                // Other types are skipped by moving past their length-1 data bytes, since the type
                // byte was already consumed.
                default:
                    ((Buffer) buffer).position(buffer.position() + length - 1);
                    break;
                }
            }
        } catch (Exception e) {
            // Falls back to the text NPE when the exception carries no message.
            LogUtils.i(Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }

        return uuids;
    }

    /**
     * Returns 5 for a device whose name is in MANUAL_BIND_DEVICES, and 3 for every other name,
     * including null.
     */
    public byte getBindCode() {
        if (MANUAL_BIND_DEVICES.contains(deviceName)) {
            return 5;
        }
        return 3;
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public String getCtei() {
        return ctei;
    }

    /**
     * 获取设备id
     * 
     * @return
     */
    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取设备类型
     * 
     * @return
     */
    public DeviceType getDeviceType() {
        return this.deviceType;
    }

    /**
     * To store the message of dial
     * 
     * @return
     */
    public List<String> getDialPlaces() {
        return dialPlaces;
    }

    /**
     * 获取硬件版本
     * 
     * @return
     */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    private String imgUrl;
    public String getImgUrl(){
        return imgUrl;
    }

    public String getMac() {
        return mac;
    }

    public String getManufactureId() {
        return manufactureId;
    }

    /**
     * 设备厂商名字
     * 
     * @return
     */
    public String getManufactureName() {
        return manufactureName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    /**
     * get protocol type
     * 
     * @return
     */
    public BleProtocol getProtocolType() {
        return this.protocolType;
    }

    public int getRSSI() {
        return rSSI;
    }

    /**
     * 获取随机码
     * 
     * @return
     */
    public String getRandomNumber() {
        return randomNumber;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setCtei(String ctei) {
        this.ctei = ctei;
    }

    /**
     * Also recomputes sn from the new id through DeviceIdUtils. A later setSn overrides it until
     * setDeviceId is called again.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        this.sn = DeviceIdUtils.converDeviceIdToDeviceSNFor16Digits(deviceId);
    }

    /**
     * 设置设备名称
     * 
     * @param deviceName
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 设置设备类型
     * 
     * @param deviceType
     */
    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * To store the message of dial
     * 
     * @param dialPlaces
     */
    public void setDialPlaces(List<String> dialPlaces) {
        this.dialPlaces = dialPlaces;
    }

    /**
     * 设置硬件版本
     * 
     * @param hardwareVersion
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setImgUrl(String imgUrl){
        this.imgUrl = imgUrl;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufactureId(String manufactureId) {
        this.manufactureId = manufactureId;
    }

    /**
     * 设置厂商名称
     * 
     * @param manufactureName
     */
    public void setManufactureName(String manufactureName) {
        this.manufactureName = manufactureName;
    }

    /**
     * 设置设备型号
     * 
     * @param modelNumber
     */
    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    /**
     * set protocol type
     * 
     * @param protocolType
     */
    public void setProtocolType(BleProtocol protocolType) {
        this.protocolType = protocolType;
    }

    public void setRSSI(int rSSI) {
        this.rSSI = rSSI;
    }

    /**
     * 设置随机码
     * 
     * @param randomNumber
     */
    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * 设置软件版本
     * 
     * @param softwareVersion
     */
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    private WifiInfo wifiInfo;

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }


    /**
     * Exact, case-sensitive device names checked by getBindCode.
     */
    private static final List<String> MANUAL_BIND_DEVICES = Arrays.asList("HR6", "Mambo Watch 1", "Mambo Watch 2", "LS456-B1",
            "LS460-B1", "LS460-B2", "LS460-B3");
}
