package com.calrovia.android.ble.core.util;

import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.command.WifiDevice;
import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.filetransfer.BraceletPeripheral;
import com.calrovia.android.ble.core.medicine.MedicineDevice;
import com.calrovia.android.ble.core.skiprope.SkipRopeDevice;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

/**
 * Makes the device class of a device type: bracelets, Wi-Fi scales and blood pressure monitors,
 * medicine boxes and skipping ropes. UNKNOWN makes none (null).
 */
public class BleDeviceFactory {
    /**
     * A device known by MAC only, of the type cached for it.
     */
    public static BleDevice2 create(String mac) {
        switch (DevicePreferences.getDeviceType(mac)) {
            case Bracelet:
                return new BraceletPeripheral(mac);
            case FatScale:
            case BloodPressure:
                return new WifiDevice(mac);
            case MEDICINE_BOX:
                return new MedicineDevice(mac);
            case SKIP_ROPE:
                return new SkipRopeDevice(mac);
            default:
                return null;
        }
    }

    /**
     * A scanned device, of the type its advertised services tell.
     */
    public static BleDevice2 create(ScanResult result) {
        if (result.getScanRecord() == null) {
            return null;
        }
        switch (new DeviceInfo(result).getDeviceType()) {
            case Bracelet:
                return new BraceletPeripheral(result);
            case FatScale:
            case BloodPressure:
                return new WifiDevice(result);
            case MEDICINE_BOX:
                return new MedicineDevice(result);
            case SKIP_ROPE:
                return new SkipRopeDevice(result);
            default:
                return null;
        }
    }
}
