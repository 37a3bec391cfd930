package com.calrovia.android.ble.core.filetransfer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.config.FileDialPlate;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.action.Action2;
import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.util.LogUtils;
import com.calrovia.android.ble.core.valueobject.DeviceCharacteristic;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * A bracelet (A5 protocol). Once its notifications are enabled it logs in; the device then asks
 * for the phone's information, which makes the link CONNECTED. Dial files go over the file-transfer
 * layer.
 */
public class BraceletPeripheral extends BleDevice2<BraceletChannel> {
    private DfuFileSender a5FileLLayer;
    private boolean confirmBind;
    private DfuUpgradeFile dfuUpgradeFile;
    private java.util.function.Consumer<ConfigStatus> dialPlateReceiver;
    private Consumer<BatteryInfo> batteryReceiver;

    public BraceletPeripheral(ScanResult result) {
        super(result);
        installLayers();
    }

    public BraceletPeripheral(String mac) {
        super(mac);
        installLayers();
    }

    public BraceletPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord) {
        super(device, rssi, scanRecord);
        installLayers();
    }

    private void installLayers() {
        layer = new BraceletChannel(this);
        a5FileLLayer = new DfuFileSender(this);
    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {
        Action2<BraceletPeripheral> login = Command.LOGIN.getAction();
        if (login != null) {
            login.doAction(null, this);
        }
    }

    @Override
    public void updateConfig(AbstractConfig config, CountDownLatch waiter) {
        CommandFrame frame = new CommandFrame();
        frame.setCommand((Command) config.getCommand());
        frame.wrapBytes(config.createBuffer());
        frame.setAckFrame(false);
        layer.writeValue(frame, waiter);
    }

    /**
     * Reads the battery voltage; the consumer gets the battery information once it is read, or at
     * once with what is known when the device has no voltage characteristic.
     */
    public void readBatteryInfo(Consumer<BatteryInfo> consumer) throws Exception {
        BluetoothGattCharacteristic voltage = null;
        if (bluetoothGattAttributes != null) {
            for (BluetoothGattCharacteristic characteristic : bluetoothGattAttributes.getReadCharacteristics()) {
                if (DeviceCharacteristic.fromUuid(characteristic.getUuid()) == DeviceCharacteristic.VOLTAGE_CHARACTERISTIC_UUID) {
                    voltage = characteristic;
                }
            }
        }
        if (voltage == null || bluetoothGatt == null) {
            consumer.accept(deviceInfo.getBatteryInfo());
            return;
        }
        batteryReceiver = consumer;
        bluetoothGatt.readCharacteristic(voltage);
    }

    @Override
    protected void onCharacteristicRead(UUID uuid) {
        if (batteryReceiver != null && DeviceCharacteristic.fromUuid(uuid) == DeviceCharacteristic.VOLTAGE_CHARACTERISTIC_UUID) {
            Consumer<BatteryInfo> receiver = batteryReceiver;
            batteryReceiver = null;
            try {
                receiver.accept(deviceInfo.getBatteryInfo());
            } catch (Exception e) {
                LogUtils.e(e, "battery consumer failed");
            }
        }
    }

    public void sendANCSMessage(byte[] message) {
        layer.writeAncs(message);
    }

    /**
     * Pushes a dial plate: the request goes out first, and the file (read from the dial plate's
     * path) follows when the device asks for it. A file that can't be read gives FILE_ERROR.
     */
    public void setDialPlate(FileDialPlate dialPlate, Consumer<ConfigStatus> consumer) throws Exception {
        dialPlateReceiver = status -> {
            try {
                consumer.accept(status);
            } catch (Exception e) {
                LogUtils.e(e, "dial plate consumer failed");
            }
        };
        byte[] fileData;
        try {
            fileData = Files.readAllBytes(new File(dialPlate.getFilePath()).toPath());
        } catch (Exception e) {
            LogUtils.e(e, "cannot read dial plate file " + dialPlate.getFilePath());
            dialPlateReceiver.accept(ConfigStatus.FILE_ERROR);
            return;
        }
        dfuUpgradeFile = new DfuUpgradeFile(dialPlate.createBuffer().array(), fileData);
        updateConfig(dialPlate, null);
    }

    /**
     * Sends the random number the user typed in from the device's screen.
     */
    public void writeRandomNumber(String random) {
        CommandFrame frame = new CommandFrame();
        frame.setCommand(Command.PEDOMETER_PAIRING_RANDOM);
        frame.wrapBytes(ByteBuffer.wrap(random.getBytes()));
        frame.setAckFrame(false);
        layer.writeValue(frame, null);
    }

    /**
     * Drops the link but keeps the device, so that it is connected again.
     */
    public void tempDisconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    public DfuFileSender getA5FileLLayer() {
        return a5FileLLayer;
    }

    public DfuUpgradeFile getDfuUpgradeFile() {
        return dfuUpgradeFile;
    }

    public java.util.function.Consumer<ConfigStatus> getDialPlateReceiver() {
        return dialPlateReceiver;
    }

    public boolean isConfirmBind() {
        return confirmBind;
    }

    public void setConfirmBind(boolean confirmBind) {
        this.confirmBind = confirmBind;
    }

    /**
     * A file to push: its header, then its data.
     */
    public static class DfuUpgradeFile {
        private final byte[] fileHeader;
        private final byte[] fileData;

        public DfuUpgradeFile(byte[] fileHeader, byte[] fileData) {
            this.fileHeader = fileHeader;
            this.fileData = fileData;
        }

        public byte[] getFileHeader() {
            return fileHeader;
        }

        public byte[] getFileData() {
            return fileData;
        }
    }
}
