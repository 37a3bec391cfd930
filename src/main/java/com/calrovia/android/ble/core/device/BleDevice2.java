package com.calrovia.android.ble.core.device;

public abstract class BleDevice2<T> extends com.calrovia.android.ble.core.filetransfer.BraceletPeripheral {
    private boolean recovery;
    private Object consumer;
    private com.calrovia.android.ble.core.connection.ConnectionStatusDispatcher connectionStatusReceivers;
    private android.bluetooth.BluetoothDevice bluetoothDevice;
    private boolean binding;
    private Object id;
    private Object deviceSource;
    private com.calrovia.android.ble.core.valueobject.DeviceInfo deviceInfo;
    private com.calrovia.android.ble.core.application.model.enums.ConnectionState connectionState;
    private com.calrovia.android.ble.core.device.BleDevice2.LLayer lLayer;
    private com.calrovia.android.ble.core.device.BleDevice2.BindReceiver bindReceiver;
    public boolean isAllowAutoConnect() { return false; }
    public void onDescriptorWrite(android.bluetooth.BluetoothGattDescriptor descriptor) {}
    public void onDescriptorWritten(android.bluetooth.BluetoothGattDescriptor dp) {}
    public abstract void updateConfig(com.calrovia.android.ble.core.serializer.AbstractConfig config, java.util.concurrent.CountDownLatch waiter);
    public void updateConnectStatus(com.calrovia.android.ble.core.application.model.enums.ConnectionState connectionState) {}
    public com.calrovia.android.ble.core.medicine.MedicineWriter layer;
    public com.calrovia.android.ble.core.device.BleDevice2.BindReceiver getBindReceiver() { return bindReceiver; }
    public com.calrovia.android.ble.core.device.BleDevice2.LLayer getlLayer() { return lLayer; }
    public void connect() {}
    public void disconnect() {}
    public com.calrovia.android.ble.core.application.model.enums.ConnectionState getConnectionState() { return connectionState; }
    public com.calrovia.android.ble.core.valueobject.DeviceInfo getDeviceInfo() { return deviceInfo; }
    public Object getDeviceSource() { return deviceSource; }
    public Object getId() { return id; }
    public void notifyMeasureData(com.calrovia.android.ble.core.serializer.AbstractMeasureData arg0) {}
    public void setBindReceiver(com.calrovia.android.ble.core.device.BleDevice2.BindReceiver bindReceiver) { this.bindReceiver = bindReceiver; }
    public void setBinding(boolean binding) { this.binding = binding; }
    public void setBluetoothDevice(android.bluetooth.BluetoothDevice bluetoothDevice) { this.bluetoothDevice = bluetoothDevice; }
    public void setConnectionStatusReceivers(com.calrovia.android.ble.core.connection.ConnectionStatusDispatcher connectionStatusReceivers) { this.connectionStatusReceivers = connectionStatusReceivers; }
    public void setConsumer(Object consumer) { this.consumer = consumer; }
    public void setDeviceInfo(com.calrovia.android.ble.core.valueobject.DeviceInfo deviceInfo) { this.deviceInfo = deviceInfo; }
    public void setDeviceSource(Object deviceSource) { this.deviceSource = deviceSource; }
    public void setRecovery(boolean recovery) { this.recovery = recovery; }
    public BleDevice2(Object arg0) {}
    public BleDevice2(android.bluetooth.BluetoothDevice arg0, int arg1, byte[] arg2) {}

    public static class BindReceiver {
        public void onReceiveBindState(Object arg0) {}
    }

    public static class LLayer {
        public void writeValue(Object arg0, java.util.concurrent.CountDownLatch arg1) {}
        public void writeValueForWifiCharacteristics(com.calrovia.android.ble.core.command.CommandFrame arg0) {}
    }
}
