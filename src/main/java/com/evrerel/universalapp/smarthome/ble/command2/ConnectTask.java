/*
 * Runs the connection flow on an executor thread: it reuses a device already connected at the
 * connector's MAC address, and otherwise scans for one, then opens a DeviceCommand and subscribes
 * a BindCallback to it. It shares state with its DeviceConnector through public fields: the scan
 * callbacks fill iotDevice and scanDone, and cancelConnect sets cancelled and scanDone, which this
 * thread reads while it polls.
 */
package com.evrerel.universalapp.smarthome.ble.command2;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.bluetooth.BleManager;
import com.evrerel.universalapp.smarthome.guide.discoverdevice.DeviceDiscoverer;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.IotDevice;

/**
 * 协助设备连接
 */
class ConnectTask implements Runnable {
    protected final DeviceConnector connector;

    protected final String spec;
    protected final String deviceId;
    protected final int timeout;
    protected final DeviceConnector.ConnectListener listener;

    public ConnectTask(DeviceConnector connector, String spec, String deviceId, int timeout, DeviceConnector.ConnectListener listener) {
        this.connector = connector;

        this.spec = spec;
        this.deviceId = deviceId;
        this.timeout = timeout;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Clears a cancel left over from an earlier run, so that it does not end this one.
        connector.cancelled = false;
        // For each connected device whose address equals the MAC parsed from the name, waits 2
        // seconds before the check below.
        for (BluetoothDevice device : BleManager.getInstance().getConnectedDevices()) {
            if (!TextUtils.isEmpty(connector.macAddress) && connector.macAddress.equals(device.getAddress())) {
                DeviceConnector.log.debug("mBleDeviceMac===============" + connector.macAddress);
                SystemClock.sleep(2000);
            }
        }
        // 是否处于连接状态
        for (BluetoothDevice device : BleManager.getInstance().getConnectedDevices()) {
            if (!TextUtils.isEmpty(connector.macAddress) && connector.macAddress.equals(device.getAddress())) {// 处于连接状态
                DeviceConnector.log.debug("设备处于连接状态，直接连接 " + connector.macAddress);
                connector.bleDevice = new BleDevice(device);
            }
        }
        // A scan happens only when no bleDevice is set, whether it was set by the loop above or by
        // an earlier run.
        if (connector.bleDevice == null) {
            DeviceConnector.log.debug("开始搜索设备");
            connector.iotDevice = null;

            // 搜索设备
            String spec = "";
            // For a spec "A-B-C" the filter is "C"; with fewer than three segments it stays empty,
            // and then any device with register status 2 is accepted.
            String[] split = this.spec.split("-");
            if (split.length >= 3) {
                spec = split[2];
            }
            // The returned search id is kept on the connector so that onScanning and cancelConnect
            // can stop this search.
            connector.deviceId = DeviceDiscoverer.getInstance().startSearch(connector.new DiscoveryCallback(deviceId, spec, timeout));
            connector.scanDone = false;
            // Polls every 100 ms until onScanning sets iotDevice, onResult reports success, or
            // cancelConnect sets scanDone.
            while (connector.iotDevice == null && !connector.scanDone) {
                SystemClock.sleep(100);
            }
            // Checked before the not-found case, so a cancelled run returns without calling the
            // listener.
            if (connector.cancelled) {
                DeviceConnector.log.debug("=============== 退出连接流程");
                return;
            }
            if (connector.iotDevice == null) {
                DeviceConnector.log.debug("没有找到设备");
                connector.notifyCode(-1, listener);
                return;
            } else {
                IotDevice.BluetoothDevice bluetoothDevice = (IotDevice.BluetoothDevice) connector.iotDevice.getIotObject();
                connector.bleDevice = bluetoothDevice.getBleDevice();
            }
        }

        // Stored on the connector so that BindCallback, bindDevice, cancelConnect and disconnect
        // all use the same command.
        connector.command = new DeviceCommand(connector.bleDevice);
        connector.command.subscribe(new BindCallback(this));
    }
}
