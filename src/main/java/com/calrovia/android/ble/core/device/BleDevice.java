package com.calrovia.android.ble.core.device;

public class BleDevice {
    private boolean binding;
    private com.calrovia.android.ble.core.device.BleDevice.LLayer lLayer;
    private String id;
    private com.calrovia.android.ble.core.device.BleDevice.DeviceInfo deviceInfo;
    private com.calrovia.android.ble.core.device.BleDevice.BluetoothGattAttributes bluetoothGattAttributes;
    private Object bluetoothGatt;
    private com.calrovia.android.ble.core.device.BleDevice.BindReceiver bindReceiver;
    public void disconnect() {}
    public com.calrovia.android.ble.core.device.BleDevice.BindReceiver getBindReceiver() { return bindReceiver; }
    public Object getBluetoothGatt() { return bluetoothGatt; }
    public com.calrovia.android.ble.core.device.BleDevice.BluetoothGattAttributes getBluetoothGattAttributes() { return bluetoothGattAttributes; }
    public com.calrovia.android.ble.core.device.BleDevice.DeviceInfo getDeviceInfo() { return deviceInfo; }
    public String getId() { return id; }
    public com.calrovia.android.ble.core.device.BleDevice.LLayer getlLayer() { return lLayer; }
    public void setBinding(boolean binding) { this.binding = binding; }
    public void updateConnectStatus(Object arg0) {}

    public static class BindReceiver {
        public void onReceiveBindState(int arg0) {}
    }

    public static class BluetoothGattAttributes {
        public void disable() {}
        public void refresh(Object arg0) {}
    }

    public static class DeviceInfo {
        private String deviceId;
        private long softwareVersion;
        private long modelNumber;
        private long hardwareVersion;
        private com.calrovia.android.ble.core.application.model.enums.DeviceType deviceType;
        private String deviceName;
        public String getDeviceName() { return deviceName; }
        public com.calrovia.android.ble.core.application.model.enums.DeviceType getDeviceType() { return deviceType; }
        public long getHardwareVersion() { return hardwareVersion; }
        public long getModelNumber() { return modelNumber; }
        public long getSoftwareVersion() { return softwareVersion; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    }

    public static class LLayer {
        public void writeValue(com.calrovia.android.ble.core.command.CommandFrame arg0, Object arg1) {}
    }
}
