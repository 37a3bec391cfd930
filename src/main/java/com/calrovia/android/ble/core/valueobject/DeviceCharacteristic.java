/*
 * Maps the Device Information characteristics and one further characteristic to handlers that copy
 * a read value into a DeviceInfo. Callers look up the constant for a GATT read with fromUuid and
 * pass the bytes to onRead. The model and voltage handlers share the battery state kept in
 * DeviceInfo. Each computes the battery percentage only when model number, software version and
 * battery data are all present, so the percentage appears at whichever of those two reads comes
 * last. A firmware read never triggers it.
 */
package com.calrovia.android.ble.core.valueobject;

import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.util.HexUtils;

import java.util.UUID;

public enum DeviceCharacteristic {

    /*
     * 0x180A Device Information Service 设备信息
     */
    SERVICE_UUID(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo deviceInfo, byte[] data) {
            //do nothing
        }
    },

    /*
     * 0x2A29 制造商
     */
    MANUFACTURER_CHARACTERISTIC_UUID(UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo deviceInfo, byte[] data) {
            deviceInfo.setManufactureName(HexUtils.asciiCodeBytes2String(data));
        }
    },

    /*
     * 0x2A24 模型
     */
    MODEL_CHARACTERISTIC_UUID(UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo deviceInfo, byte[] data) {
            // Unlike the other text handlers, this decodes with the platform default charset and
            // trims surrounding whitespace.
            String modelNumber = new String(data).trim();
            deviceInfo.setModelNumber(modelNumber);

            BatteryInfo batteryInfo = deviceInfo.getBatteryInfo();
            // Battery data exists only after the voltage read has run. If it has not arrived yet,
            // the voltage handler computes the percentage later instead.
            if (batteryInfo != null && deviceInfo.getSoftwareVersion() != null) {
                batteryInfo.decodeBatteryPercent(modelNumber, deviceInfo.getSoftwareVersion());
            }
        }
    },

    /*
     * 0x2A27 硬件号
     */
    HARDWARE_REVISION_CHARACTERISTIC_UUID(UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo deviceInfo, byte[] data) {
            String hardwareVersion = HexUtils.asciiCodeBytes2String(data);
            deviceInfo.setHardwareVersion(hardwareVersion);
        }
    },

    /*
     * 0x2A26 固件号
     */
    FIRMWARE_REVISION_CHARACTERISTIC_UUID(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo deviceInfo, byte[] data) {
            String softwareVersion = HexUtils.asciiCodeBytes2String(data);
            deviceInfo.setSoftwareVersion(softwareVersion);
        }
    },
    /*
     * 0x2a23 系统id
     */
    SYSTEM_ID_CHARACTERISTIC_UUID(UUID.fromString("00002a23-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo deviceInfo, byte[] data) {
            String systemId = HexUtils.byte2hexString(data);
            // Keeps at most the first 12 characters of the hex text. Math.min keeps substring from
            // going past the end, so a shorter string is kept whole.
            deviceInfo.setDeviceId(systemId.substring(0, Math.min(12, systemId.length())));
        }
    },

    /*
     * 获取电压的uuid
     */
    VOLTAGE_CHARACTERISTIC_UUID(UUID.fromString("0000fcc8-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo deviceInfo, byte[] data) {
            BatteryInfo batteryInfo = deviceInfo.getBatteryInfo();
            // Creates the battery holder on the first voltage read and stores it on the
            // DeviceInfo, so later model reads can reuse it.
            if (batteryInfo == null) {
                batteryInfo = new BatteryInfo();
                deviceInfo.setBatteryInfo(batteryInfo);
            }

            batteryInfo.decode(data);
            if (deviceInfo.getModelNumber() != null && deviceInfo.getSoftwareVersion() != null) {
                batteryInfo.decodeBatteryPercent(deviceInfo.getModelNumber(), deviceInfo.getSoftwareVersion());
            }
        }
    };

    private UUID uuid;

    /**
     * Linear scan over all constants. It returns null for a UUID with no handler, so callers must
     * check the result before calling onRead.
     */
    public static DeviceCharacteristic fromUuid(UUID uuid) {
        for (DeviceCharacteristic deviceCharacteristic : values()) {
            if (deviceCharacteristic.uuid.equals(uuid)) {
                return deviceCharacteristic;
            }
        }
        return null;
    }

    /**
     * Each constant overrides this; implementations change the given DeviceInfo in place.
     */
    public abstract void onRead(DeviceInfo deviceInfo, byte[] data);

    DeviceCharacteristic(UUID uuid) {
        this.uuid = uuid;
    }

}
