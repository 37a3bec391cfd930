package com.calrovia.android.ble.core.application.model.enums;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.calrovia.android.ble.core.device.BleDevice;
import com.calrovia.android.ble.core.serializer.ServiceUuid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Device families, told apart by the main GATT service they advertise (the first one listed). The
 * other services are those the family also uses once connected.
 */
public enum DeviceType {
    UNKNOWN(),
    Bracelet(ServiceUuid.PEDOMETER_SERVICE_UUID_A5, ServiceUuid.PEDOMETER_SERVICE_UUID_A5_DFU,
            ServiceUuid.PEDOMETER_ANCS_SERVICE_UUID),
    FatScale(ServiceUuid.DEVICE_SERVICE_UUID_A6, ServiceUuid.DEVICE_WIFI_SERVICE_UUID),
    BloodPressure(ServiceUuid.DEVICE_A6_SERVICE_UUID_BP, ServiceUuid.DEVICE_WIFI_SERVICE_UUID),
    MEDICINE_BOX(ServiceUuid.DEVICE_A7_SERVICE_UUID),
    SKIP_ROPE(ServiceUuid.DEVICE_A8_SERVICE_UUID);

    private final List<ServiceUuid> services;

    DeviceType(ServiceUuid... services) {
        this.services = Arrays.asList(services);
    }

    /**
     * The first family whose main service is advertised; UNKNOWN when none is.
     */
    public static DeviceType fromServices(List<UUID> advertised) {
        if (advertised != null) {
            for (DeviceType type : values()) {
                if (!type.services.isEmpty() && advertised.contains(type.services.get(0).getUuid())) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * The characteristics to enable notifications on, in service order, each once.
     */
    public List<String> getEnableUUids() {
        List<String> uuids = new ArrayList<>();
        for (ServiceUuid service : services) {
            for (String uuid : service.getEnableCharacteristic()) {
                if (!uuids.contains(uuid)) {
                    uuids.add(uuid);
                }
            }
        }
        return uuids;
    }

    /**
     * The characteristics read after connecting: those of the main service.
     */
    public List<String> getReadUuids() {
        return services.isEmpty() ? Collections.emptyList() : services.get(0).getReadCharacteristic();
    }

    public BluetoothGattCharacteristic getWriteCharacteristicUuid(BleDevice device) {
        return services.isEmpty() ? null : findCharacteristic(device, services.get(0).getWriteCharacteristic());
    }

    public BluetoothGattCharacteristic getAckUuid(BleDevice device) {
        return services.isEmpty() ? null : findCharacteristic(device, services.get(0).getWriteNoResponseCharacteristic());
    }

    public BluetoothGattCharacteristic getOtherWriteCharacteristic(BleDevice device) {
        return services.isEmpty() ? null : findCharacteristic(device, services.get(0).getOtherWriteCharacteristic());
    }

    public BluetoothGattCharacteristic getFileTransportCharacteristic(BleDevice device) {
        return findCharacteristic(device, ServiceUuid.PEDOMETER_SERVICE_UUID_A5_DFU.getWriteCharacteristic());
    }

    public BluetoothGattCharacteristic getFileTransportNoResCharacteristic(BleDevice device) {
        return findCharacteristic(device, ServiceUuid.PEDOMETER_SERVICE_UUID_A5_DFU.getWriteNoResponseCharacteristic());
    }

    /**
     * The characteristic of that uuid in any discovered service of the device, or null (also
     * while the device has no GATT connection).
     */
    private static BluetoothGattCharacteristic findCharacteristic(BleDevice device, String uuid) {
        BluetoothGatt gatt = device == null ? null : device.getBluetoothGatt();
        if (gatt == null || uuid == null) {
            return null;
        }
        UUID characteristicUuid = UUID.fromString(uuid);
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }
}
