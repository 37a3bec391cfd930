package com.calrovia.android.ble.core.application.model.enums;

public enum DeviceType {
    BloodPressure, FatScale;
    private java.util.List<String> readUuids;
    private java.util.List<String> enableUUids;
    public static final int MEDICINE_BOX = 0;
    public static final int SKIP_ROPE = 0;
    public static final int UNKNOWN = 0;
    public android.bluetooth.BluetoothGattCharacteristic getAckUuid(com.calrovia.android.ble.core.command.WifiDevice arg0) { return null; }
    public java.util.List<String> getEnableUUids() { return enableUUids; }
    public android.bluetooth.BluetoothGattCharacteristic getFileTransportCharacteristic(com.calrovia.android.ble.core.filetransfer.BraceletPeripheral arg0) { return null; }
    public Object getFileTransportNoResCharacteristic(com.calrovia.android.ble.core.filetransfer.BraceletPeripheral arg0) { return null; }
    public android.bluetooth.BluetoothGattCharacteristic getOtherWriteCharacteristic(com.calrovia.android.ble.core.command.WifiDevice arg0) { return null; }
    public java.util.List<String> getReadUuids() { return readUuids; }
    public android.bluetooth.BluetoothGattCharacteristic getWriteCharacteristicUuid(com.calrovia.android.ble.core.command.WifiDevice arg0) { return null; }
    public String name() { return null; }
    public int ordinal() { return 0; }
    public static com.calrovia.android.ble.core.application.model.enums.DeviceType fromServices(java.util.List<java.util.UUID> arg0) { return null; }
    public static com.calrovia.android.ble.core.application.model.enums.DeviceType valueOf(String arg0) { return null; }
    DeviceType() {}

    public static class BloodPressure {
    }

    public static class Bracelet {
    }

    public static class FatScale {
    }
}
