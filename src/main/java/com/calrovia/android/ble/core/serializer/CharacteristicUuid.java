/*
 * Catalogue of the GATT characteristic UUIDs used by the BLE layer. Each one places a 16-bit short
 * ID into the Bluetooth base UUID 0000xxxx-0000-1000-8000-00805f9b34fb. enableImmediate picks out
 * a few of them, for which it answers false. Each UUID sits in a mutable field with a public
 * setter, so a constant's value can be changed at runtime for every user of the enum.
 */
package com.calrovia.android.ble.core.serializer;

import java.util.UUID;

/**
 * 蓝牙特征值 UUID
 */
public enum CharacteristicUuid {
    /**
     * 写数据并ACK
     */
    DEVICE_A6_WRITE_ACK_UUID(UUID.fromString("0000A622-0000-1000-8000-00805f9b34fb")),
    /**
     * 读端ACK
     */
    DEVICE_A6_REPLY_ACK_UUID(UUID.fromString("0000A625-0000-1000-8000-00805f9b34fb")),
    /**
     * 写端数据
     */
    DEVICE_A6_WRITE_DATA_UUID(UUID.fromString("0000A624-0000-1000-8000-00805f9b34fb")),
    /*
      A5 计步写特征值
     */
    PEDOMETER_A5_WRITE_CHARACTERISTIC_UUID(UUID.fromString("0000A502-0000-1000-8000-00805f9b34fb")),
    /**
     * A5 计步 Indicate 特征值
     */
    PEDOMETER_A5_INDICATE_CHARACTERISTIC_UUID(UUID.fromString("0000A501-0000-1000-8000-00805f9b34fb")),
    /*
     标准心率测量
     */
    STANDARD_HEART_RATE_MEASUREMENT_UUID(UUID.fromString("00002A37-0000-1000-8000-00805f9b34fb")),

    /*
     * 产品测试
     * */
    PEDOMETER_A5_PRODUCT_TESTING_UUID(UUID.fromString("00004a02-0000-1000-8000-00805f9b34fb")),
    /**
     * These five constants, together with heart-rate measurement and product testing, are the
     * UUIDs for which enableImmediate returns false.
     */
    PEDOMETER_A5_504(UUID.fromString("0000a504-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_505(UUID.fromString("0000a505-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_506(UUID.fromString("0000a506-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_507(UUID.fromString("0000a508-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_508(UUID.fromString("0000a507-0000-1000-8000-00805f9b34fb")),


    /**
     * OTA升级使用的UUID
     */
    PEDOMETER_A5_OTA_UUID(UUID.fromString("0000a701-0000-1000-8000-00805f9b34fb")),

    /**
     * OTA升级使用的写响应
     */
    PEDOMETER_A5_OTA_WRITE_RESPONSE_UUID(UUID.fromString("0000A702-0000-1000-8000-00805f9b34fb")),

    /**
     * OTA升级使用的写无响应
     */
    PEDOMETER_A5_OTA_WRITE_WITHOUT_RESPONSE_UUID(UUID.fromString("0000A703-0000-1000-8000-00805f9b34fb")),
    CHARACTERISTIC_TX_UUID(UUID.fromString("0000BBB0-0000-1000-8000-00805F9B34FB")),
    CHARACTERISTIC_RX_UUID(UUID.fromString("0000BBB1-0000-1000-8000-00805F9B34FB")),

    /**
     * 计步 ANCS UUID
     */
    PEDOMETER_ANCS_WRITE_CHARACTERISTIC_UUID(UUID.fromString("0000fcc6-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_ANCS_READ_CHARACTERISTIC_UUID(UUID.fromString("0000fcc8-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_ANCS_NOTIFY_CHARACTERISTIC_UUID(UUID.fromString("0000fcc8-0000-1000-8000-00805f9b34fb")),
    /**
     * ALICE固定写特征值
     */
    DEVICE_ALICE_WRITE_DATA_UUID(UUID.fromString("0000AC31-0000-1000-8000-00805F9B34FB")),
    DEVICE_ALICE_OTHER_UUID(UUID.fromString("00002760-0000-1000-8000-00805F9B34FB")),
    /**
     * UUID.fromString reads hex in either case, so this value equals PEDOMETER_A5_OTA_UUID's value
     * under UUID.equals.
     */
    DEVICE_ALICE_OTA_UUID(UUID.fromString("0000A701-0000-1000-8000-00805F9B34FB")),
    ;

    /**
     * The field is not final and has a setter, so reassigning it changes every lookup of this
     * constant, including the comparisons in enableImmediate.
     */
    private UUID uuid;


    CharacteristicUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * 心率及产品测试相关的特征值返回 false，其余返回 true
     */
    public static boolean enableImmediate(UUID uuid) {
        // Matching uses UUID.equals on values, so a UUID built elsewhere with the same bits
        // counts; a null argument matches none of them and gives true.
        return !STANDARD_HEART_RATE_MEASUREMENT_UUID.getUuid().equals(uuid)
                && !PEDOMETER_A5_PRODUCT_TESTING_UUID.getUuid().equals(uuid)
                && !PEDOMETER_A5_504.getUuid().equals(uuid)
                && !PEDOMETER_A5_505.getUuid().equals(uuid)
                && !PEDOMETER_A5_506.getUuid().equals(uuid)
                && !PEDOMETER_A5_507.getUuid().equals(uuid)
                && !PEDOMETER_A5_508.getUuid().equals(uuid);
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

}
