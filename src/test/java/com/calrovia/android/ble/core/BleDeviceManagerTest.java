package com.calrovia.android.ble.core;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.lexin.LeXinWristbandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The wristband's page scans for the band whose MAC its device id holds, the BLE library
 * connects it (the band is the test's own, through Robolectric's Bluetooth shadows), and once the
 * band asks for the phone's information the page shows the band's battery, then a heart rate it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceManagerTest {
    private static final String MAC = "C8:0F:10:AB:CD:01";

    @Test
    public void theScannedBandConnectsAndThePageShowsItsBatteryAndHeartRate() {
        // the framework's clock (DateUtils.isToday of the page's heart rate) reads today
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        cloud().addDevice(PHONE, "band-C80F10ABCD01", "Running band", 501951, -1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice band = adapter.getRemoteDevice(MAC);
        shadowOf(band).setName("Wristband");
        // advertises its main service, 0xA500
        byte[] advertising = {3, 0x03, 0x00, (byte) 0xA5};
        ScanResult advertisement = new ScanResult(band, ScanRecord.parseFromBytes(advertising), -50, 0);
        ShadowBluetoothLeScanner radio = shadowOf(adapter.getBluetoothLeScanner());

        LeXinWristbandActivity page = devicePage(LeXinWristbandActivity.class, "band-C80F10ABCD01");

        // the band advertises to the running scans until the library connects it
        await("the band's GATT link", () -> {
            for (ScanCallback scan : radio.getScanCallbacks()) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
            return !shadowOf(band).getBluetoothGatts().isEmpty();
        });
        BluetoothGatt gatt = shadowOf(band).getBluetoothGatts().get(0);
        ShadowBluetoothGatt link = shadowOf(gatt);
        BluetoothGattService main = new BluetoothGattService(uuid("a500"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic indicate = new BluetoothGattCharacteristic(uuid("a501"),
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        indicate.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        main.addCharacteristic(indicate);
        List<byte[]> heard = new ArrayList<>();
        main.addCharacteristic(new BluetoothGattCharacteristic(uuid("a502"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                heard.add(value);
                return super.setValue(value);
            }
        });
        main.addCharacteristic(readable("2a24", "B405".getBytes()));
        main.addCharacteristic(readable("2a26", "1.0".getBytes()));
        main.addCharacteristic(readable("fcc8", new byte[]{(byte) 0xA0, 0x0F})); // 4000 mV
        link.addDiscoverableService(main);
        link.allowCharacteristicNotification(indicate);
        link.notifyConnection(MAC);
        // the band asks for the phone's information: one frame holding 0xAA 0x01 0x50
        indicate.setValue(new byte[]{0x10, 3, (byte) 0xAA, 0x01, 0x50});
        link.getGattCallback().onCharacteristicChanged(gatt, indicate);

        TextView battery = page.findViewById(R.id.tv_battery_count);
        await("the band's battery", () -> "75%".equals(battery.getText().toString()));
        // the band heard the phone's login once, then its answer to the request (a packet of two frames)
        assertEquals(3, heard.size());
        assertEquals(0x50, heard.get(1)[4]);

        // the band reports a heart rate measured now: the page uploads it and shows it from the history
        int now = (int) (System.currentTimeMillis() / 1000);
        indicate.setValue(new byte[]{0x10, 11, (byte) 0xAA, 0x01, 0x53, 0x01,
                (byte) (now >> 24), (byte) (now >> 16), (byte) (now >> 8), (byte) now, 0, 60, 72});
        link.getGattCallback().onCharacteristicChanged(gatt, indicate);
        TextView heartRate = page.findViewById(R.id.tv_heart_count);
        await("the band's heart rate", () -> "72".equals(heartRate.getText().toString()));
    }

    private static BluetoothGattCharacteristic readable(String shortUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(shortUuid),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(value);
        return characteristic;
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }
}
