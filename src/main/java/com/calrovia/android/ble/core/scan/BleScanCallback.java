package com.calrovia.android.ble.core.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.util.BleDeviceFactory;
import com.calrovia.android.ble.core.util.LogUtils;

import io.reactivex.ObservableEmitter;

/**
 * Turns scan results into devices of their type and emits them to the current search.
 */
public class BleScanCallback extends ScanCallback {
    private ObservableEmitter<BleDevice2> emitter;

    public BleScanCallback(ObservableEmitter<BleDevice2> emitter) {
        this.emitter = emitter;
    }

    public void setEmitter(ObservableEmitter<BleDevice2> emitter) {
        this.emitter = emitter;
    }

    /**
     * Results of no known device type are passed over.
     */
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BleDevice2 device = BleDeviceFactory.create(result);
        if (device != null && emitter != null && !emitter.isDisposed()) {
            emitter.onNext(device);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        LogUtils.e("scan failed: " + errorCode);
    }
}
