package com.calrovia.android.ble.core.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.BindReceiver;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.application.model.enums.DeviceSource;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.connection.ConnectionStatusDispatcher;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.frame.GattChannel;
import com.calrovia.android.ble.core.util.DevicePreferences;
import com.calrovia.android.ble.core.util.LogUtils;
import com.calrovia.android.ble.core.valueobject.DeviceCharacteristic;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.ble.core.valueobject.GattCharacteristicManager;

import io.reactivex.functions.Consumer;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * A BLE peripheral over GATT. Once connected it discovers the services, reads the device
 * information characteristics, enables the notifying ones, then calls onDescriptorWrite and
 * onDescriptorWritten; from there the device's own protocol runs over its link layer, which gets
 * every notification and every completed write. The id is the MAC address.
 */
public abstract class BleDevice {
    protected String id;
    protected BluetoothDevice bluetoothDevice;
    protected BluetoothGatt bluetoothGatt;
    protected DeviceInfo deviceInfo;
    protected ConnectionState connectionState = ConnectionState.CONNECTION_UNINITIALIZED;
    protected GattCharacteristicManager bluetoothGattAttributes;
    protected boolean serviceDiscovered;
    /**
     * Set once the reads and enables after connecting are done: a later read (the battery) does
     * not run the setup's end again.
     */
    private boolean attributesReady;
    protected boolean binding;
    protected boolean recovery;
    protected DeviceSource deviceSource = DeviceSource.SCAN;
    protected BindReceiver bindReceiver;
    protected Consumer<AbstractMeasureData> consumer;
    protected ConnectionStatusDispatcher connectionStatusReceivers;

    protected BleDevice(ScanResult result) {
        this(result.getDevice(), new DeviceInfo(result));
    }

    /**
     * A device known only by its MAC, restored from the cached device information.
     */
    protected BleDevice(String mac) {
        this.id = mac;
        this.deviceInfo = new DeviceInfo(mac);
        this.deviceSource = DeviceSource.INITIALIZED;
    }

    protected BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this(device, new DeviceInfo(device, rssi, scanRecord));
    }

    private BleDevice(BluetoothDevice device, DeviceInfo deviceInfo) {
        this.bluetoothDevice = device;
        this.id = device.getAddress();
        this.deviceInfo = deviceInfo;
    }

    public abstract GattChannel getlLayer();

    public abstract void updateConfig(AbstractConfig config, CountDownLatch waiter);

    /**
     * Whether the manager may connect the device directly; the others are connected one at a time
     * through the Bluetooth state receiver.
     */
    public boolean isAllowAutoConnect() {
        return true;
    }

    /**
     * Called once every notifying characteristic is enabled (descriptor is null when there was
     * none to enable).
     */
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {
    }

    public void onDescriptorWritten(BluetoothGattDescriptor descriptor) {
    }

    /**
     * Called after the device information characteristic of that uuid was read.
     */
    protected void onCharacteristicRead(UUID uuid) {
    }

    public void connect() {
        if (bluetoothDevice == null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                LogUtils.e("bluetooth is unavailable, cannot connect " + id);
                return;
            }
            bluetoothDevice = adapter.getRemoteDevice(id);
        }
        updateConnectStatus(ConnectionState.CONNECTING);
        bluetoothGatt = bluetoothDevice.connectGatt(ApplicationContext.context, false, gattCallback);
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        onLinkLost();
    }

    private void onLinkLost() {
        serviceDiscovered = false;
        if (getlLayer() != null) {
            getlLayer().clear();
        }
        updateConnectStatus(ConnectionState.DISCONNECTED);
    }

    public void updateConnectStatus(ConnectionState connectionState) {
        this.connectionState = connectionState;
        if (connectionStatusReceivers != null) {
            connectionStatusReceivers.onConnectionStateChange(id, connectionState);
        }
    }

    /**
     * Hands a decoded record to the data consumer; a consumer that throws is only logged.
     */
    public void notifyMeasureData(AbstractMeasureData data) {
        if (consumer == null) {
            return;
        }
        try {
            consumer.accept(data);
        } catch (Exception e) {
            LogUtils.e(e, "measure data consumer failed");
        }
    }

    /**
     * Reads the next pending device information characteristic, else enables the next notifying
     * one; when neither is left the notification setup is complete.
     */
    private void nextAttribute() {
        if (!bluetoothGattAttributes.getWaitingForReads().isEmpty()) {
            bluetoothGattAttributes.read();
        } else if (bluetoothGattAttributes.getWaitForEnables().isEmpty() || !bluetoothGattAttributes.enable()) {
            attributesReady = true;
            onDescriptorWrite(null);
            onDescriptorWritten(null);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                bluetoothGatt = gatt;
                updateConnectStatus(ConnectionState.CONNECT_GATT);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close();
                if (bluetoothGatt == gatt) {
                    bluetoothGatt = null;
                }
                onLinkLost();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                LogUtils.e("service discovery failed for " + id + ": " + status);
                gatt.disconnect();
                return;
            }
            serviceDiscovered = true;
            DeviceType type = deviceInfo.getDeviceType() == null ? DeviceType.UNKNOWN : deviceInfo.getDeviceType();
            if (type != DeviceType.UNKNOWN) {
                DevicePreferences.cacheDeviceInfo(id, deviceInfo);
            }
            bluetoothGattAttributes = new GattCharacteristicManager(gatt, type);
            attributesReady = false;
            nextAttribute();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                DeviceCharacteristic deviceCharacteristic = DeviceCharacteristic.fromUuid(characteristic.getUuid());
                if (deviceCharacteristic != null) {
                    deviceCharacteristic.onRead(deviceInfo, characteristic.getValue());
                }
                BleDevice.this.onCharacteristicRead(characteristic.getUuid());
            }
            if (bluetoothGattAttributes != null && !attributesReady) {
                nextAttribute();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            bluetoothGattAttributes.removeWaitEnables(descriptor.getCharacteristic());
            nextAttribute();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            getlLayer().acceptData((BleDevice2) BleDevice.this, characteristic.getValue(), characteristic.getUuid());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            getlLayer().onLLFrameWriteDone();
        }
    };

    public String getId() {
        return id;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public GattCharacteristicManager getBluetoothGattAttributes() {
        return bluetoothGattAttributes;
    }

    public boolean isServiceDiscovered() {
        return serviceDiscovered;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public DeviceSource getDeviceSource() {
        return deviceSource;
    }

    public void setDeviceSource(DeviceSource deviceSource) {
        this.deviceSource = deviceSource;
    }

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public boolean getRecovery() {
        return recovery;
    }

    public void setRecovery(boolean recovery) {
        this.recovery = recovery;
    }

    public BindReceiver getBindReceiver() {
        return bindReceiver;
    }

    public void setBindReceiver(BindReceiver bindReceiver) {
        this.bindReceiver = bindReceiver;
    }

    public Consumer<AbstractMeasureData> getConsumer() {
        return consumer;
    }

    public void setConsumer(Consumer<AbstractMeasureData> consumer) {
        this.consumer = consumer;
    }

    public void setConnectionStatusReceivers(ConnectionStatusDispatcher connectionStatusReceivers) {
        this.connectionStatusReceivers = connectionStatusReceivers;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && id != null && id.equals(((BleDevice) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
