package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A device found nearby that is not bound yet: how it was found (iotType: 1 Wi-Fi, 2 cable /
 * gateway, 4 Bluetooth), its device type, its MAC (or SSID) and the object that describes it for
 * that kind.
 */
public class IotDevice<T> implements Serializable {

    public static final int TYPE_WIFI = 1;
    public static final int TYPE_CABLE = 2;
    public static final int TYPE_BLUETOOTH = 4;

    private int iotType;
    private String deviceTypeId;
    private String deviceMac;
    private T iotObject;

    public IotDevice(int iotType, String deviceTypeId, String deviceMac, T iotObject) {
        this.iotType = iotType;
        this.deviceTypeId = deviceTypeId;
        this.deviceMac = deviceMac;
        this.iotObject = iotObject;
    }

    public int getIotType() {
        return iotType;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public T getIotObject() {
        return iotObject;
    }

    public boolean isWifiDevice() {
        return iotType == TYPE_WIFI;
    }

    public boolean isBluetoothDevice() {
        return iotType == TYPE_BLUETOOTH;
    }

    public boolean isCableDevice() {
        return iotType == TYPE_CABLE;
    }

    /**
     * The same kind, type and MAC make the same device.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IotDevice)) {
            return false;
        }
        IotDevice<?> other = (IotDevice<?>) o;
        return iotType == other.iotType && TextUtils.equals(deviceTypeId, other.deviceTypeId)
                && TextUtils.equals(deviceMac, other.deviceMac);
    }

    @Override
    public int hashCode() {
        int result = iotType;
        result = 31 * result + (deviceTypeId == null ? 0 : deviceTypeId.hashCode());
        result = 31 * result + (deviceMac == null ? 0 : deviceMac.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "IotDevice{iotType=" + iotType + ", deviceTypeId=" + deviceTypeId + ", deviceMac=" + deviceMac + "}";
    }

    /**
     * A text about the found device that the lists show under its type name.
     */
    public interface IDeviceInfo {
        String getDesc();
    }

    public static class WifiDevice implements IDeviceInfo, Serializable {
        private final String deviceCode;
        private final String id;

        public WifiDevice(String deviceCode, String id) {
            this.deviceCode = deviceCode;
            this.id = id;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getId() {
            return id;
        }

        @Override
        public String getDesc() {
            return id;
        }
    }

    public static class CableDevice implements IDeviceInfo, Serializable {
        private final String deviceSourceAddress;

        public CableDevice(String deviceSourceAddress) {
            this.deviceSourceAddress = deviceSourceAddress;
        }

        public String getDeviceSourceAddress() {
            return deviceSourceAddress;
        }

        @Override
        public String getDesc() {
            return deviceSourceAddress;
        }
    }

    public static class BluetoothDevice implements IDeviceInfo, Serializable {
        private final String id;
        private final BleDevice bleDevice;
        private final String cmriBleVersion;

        public BluetoothDevice(String id, BleDevice bleDevice, String cmriBleVersion) {
            this.id = id;
            this.bleDevice = bleDevice;
            this.cmriBleVersion = cmriBleVersion;
        }

        public String getId() {
            return id;
        }

        public BleDevice getBleDevice() {
            return bleDevice;
        }

        public String getCmriBleVersion() {
            return cmriBleVersion;
        }

        @Override
        public String getDesc() {
            return bleDevice == null ? id : bleDevice.getName();
        }
    }
}
