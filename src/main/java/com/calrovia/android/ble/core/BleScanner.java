/*
 * Runs Bluetooth LE scans and turns their results into RxJava streams of BleDevice2. Each search
 * creates an observable whose subscription gives its emitter to the one shared BleScanCallback and
 * starts a low-latency scan with no filters; disposing the stream stops the scan. The timed search
 * also arms a timer that stops the scan, and it drops devices with no name or an UNKNOWN protocol.
 * The MAC-list search first emits devices the system already holds over GATT and scans only for
 * the rest. The scanning flag and a delay from DevicePreferences control whether a new scan stops
 * the old one, waits or is skipped.
 */
package com.calrovia.android.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.enums.DeviceSource;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.scan.BleScanCallback;
import com.calrovia.android.ble.core.serializer.BleProtocol;
import com.calrovia.android.ble.core.util.BleDeviceFactory;
import com.calrovia.android.ble.core.util.DevicePreferences;
import com.calrovia.android.ble.core.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * BLE 扫描客户端（单例）
 */
public class BleScanner {
    /**
     * Created on the first getClient call and reused after that.
     */
    private static BleScanner instance;

    /**
     * Null on hardware without Bluetooth, which isBluetoothEnabled checks before any scan call.
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * One callback serves every scan; each search passes it the current emitter through
     * setEmitter.
     */
    private BleScanCallback scanCallback;

    /**
     * Set after startLeScan succeeds and cleared by stopSearch, so stopScan is called only for a
     * scan that was started.
     */
    private boolean scanning;

    /**
     * Pending timer for a deferred scan, kept so disposing the stream can cancel it before the
     * scan begins.
     */
    private Disposable delayedScanTimer;

    /**
     * Recorded when a scan starts or is scheduled; stopSearch logs the time elapsed since then.
     */
    private long scanStartTime;

    /**
     * The callback starts with no emitter, and the adapter is asked to turn Bluetooth on if one
     * exists.
     */
    private BleScanner() {
        scanCallback = new BleScanCallback(null);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }
    }

    /**
     * Timer handler for search(int): it stops the scan when the timeout fires but does not
     * complete the stream.
     */
    private void onSearchTimeout(Long aLong) throws Exception {
        LogUtils.i("search device timeout");
        stopSearch();
    }

    public static BleScanner getClient() {
        if (instance == null) {
            instance = new BleScanner();
        }
        return instance;
    }

    /**
     * True only when the adapter exists, reports enabled and is in STATE_ON; any exception is
     * logged and counts as disabled.
     */
    public boolean isBluetoothEnabled() {
        try {
            if (bluetoothAdapter == null) {
                LogUtils.e("bluetooth is unavailable,no context.");
                return false;
            }
            int state = bluetoothAdapter.getState();
            if (bluetoothAdapter.isEnabled() && state == BluetoothAdapter.STATE_ON) {
                return true;
            } else {
                LogUtils.e("bluetooth is unavailable,state=:" + state + "; isEnable=" + bluetoothAdapter.isEnabled());
                return false;
            }
        } catch (Exception e) {
            // The exception message can be null, so "NPE" is logged in its place.
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            return false;
        }
    }

    /**
     * The timeout timer starts when search is called, not when the stream is subscribed. distinct
     * passes each equal device once even if the scan reports it many times, and results arrive on
     * the main thread.
     */
    public Observable<BleDevice2> search(int timeout) {
        // With timeout 10000, onSearchTimeout calls stopSearch after 10 s.
        Disposable disposable = Observable.timer(timeout, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onSearchTimeout);
        return Observable
                .<BleDevice2>create(this::startScan2)
                .distinct()
                .filter(BleScanner::hasDeviceName)
                .filter(BleScanner::isProtocolKnown)
                .doOnDispose(() -> disposeScan(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    public void stopSearch() {
        LogUtils.i("停止搜索");
        // If Bluetooth is off, stopLeScan is not called and the flag keeps its value.
        if (scanning && isBluetoothEnabled()) {
            LogUtils.i("scan time:" + (System.currentTimeMillis() - scanStartTime));
            scanning = false;
            stopLeScan(scanCallback);
        }
    }

    /**
     * Subscription body of search(int). It stops a running scan so the shared callback can take
     * this emitter, then either starts at once or, for a positive delay, schedules
     * startScanDelayed.
     */
    private void startScan2(ObservableEmitter<BleDevice2> emitter) throws Exception {
        if (scanning == true) {
            LogUtils.i("正在搜索中， 先停止搜索");
            stopSearch();
        }

        long delay = DevicePreferences.scanDelay();
        if (delay <= 0) {
            scanCallback.setEmitter(emitter);
            LogUtils.i("正在搜索中");
            scanStartTime = System.currentTimeMillis();
            // With Bluetooth off nothing starts, scanning stays false and the stream emits nothing
            // until disposed.
            if (isBluetoothEnabled()) {
                startLeScan(new ArrayList<>(), new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build(), scanCallback);
                scanning = true;
            }
        } else {
            LogUtils.w("频繁扫描检测， 延迟" + delay + "ms, 扫描");
            // Set at scheduling time, so the logged scan time includes the delay.
            scanStartTime = System.currentTimeMillis();
            // Only the latest delayed start is held, which disposeScan can cancel.
            delayedScanTimer = Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> startScanDelayed(emitter, aLong));
        }
    }


    /**
     * 搜索指定 mac 的设备
     */
    public Observable<BleDevice2> search(List<String> macs) {
        // A null or empty list completes at once without touching Bluetooth.
        if (macs == null || macs.isEmpty()) {
            return Observable.empty();
        }
        // There is no timeout here; the scan runs until the subscriber disposes, and only devices
        // whose id is in macs pass the filter.
        return Observable.
                create((ObservableEmitter<BleDevice2> emitter) -> scanSystemConnected(macs, emitter))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .distinct()
                .filter(bleDevice2 -> isInList(macs, bleDevice2))
                .doOnDispose(this::stopSearch);
    }


    /**
     * Deferred half of startScan2, run by the delay timer with the same start steps.
     */
    private void startScanDelayed(ObservableEmitter<BleDevice2> emitter, Long aLong) throws SecurityException {
        scanCallback.setEmitter(emitter);
        LogUtils.i("正在搜索中");
        if (isBluetoothEnabled()) {
            startLeScan(new ArrayList<>(), new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build(), scanCallback);
            scanning = true;
        }
    }

    /**
     * Devices whose protocol is UNKNOWN are kept out of search(int) results.
     */
    private static boolean isProtocolKnown(BleDevice2 bleDevice) throws Exception {
        return bleDevice.getDeviceInfo().getProtocolType() != BleProtocol.UNKNOWN;
    }


    /**
     * Both timers are cancelled before stopping, so a late delayed start cannot begin a scan and a
     * late timeout cannot stop a later one.
     */
    private void disposeScan(Disposable disposable) throws Exception {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (delayedScanTimer != null && !delayedScanTimer.isDisposed()) {
            delayedScanTimer.dispose();
        }
        stopSearch();
    }

    /**
     * 搜索系统连接设备
     */
    private void scanSystemConnected(List<String> macs, ObservableEmitter<BleDevice2> emitter) throws SecurityException {
        // A running scan is stopped first so the shared callback can take this emitter.
        if (scanning) {
            stopSearch();
        }
        scanCallback.setEmitter(emitter);
        BluetoothManager bluetoothManager = (BluetoothManager) ApplicationContext.context.getSystemService(Context.BLUETOOTH_SERVICE);
        LogUtils.i("正在搜索中");
        // A copy, so MACs found connected can be removed while the caller's list still drives the
        // isInList filter.
        List<String> searchMacs = new ArrayList<>(macs);
        for (Iterator<String> iterator = searchMacs.iterator(); iterator.hasNext(); ) {
            String mac = iterator.next();
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(mac);
            if (bluetoothManager != null) {
                // Asks the system whether it already holds a GATT connection to this address.
                int connectionState = bluetoothManager.getConnectionState(bluetoothDevice, BluetoothProfile.GATT);
                if (BluetoothProfile.STATE_CONNECTED == connectionState) {
                    LogUtils.i("system connection state mac : " + mac + " state: " + connectionState);
                    LogUtils.i("find system connected device mac : " + mac);
                    BleDevice2 device2 = BleDeviceFactory.create(mac);
                    LogUtils.i("已经有扫描缓存创建直连" + bluetoothDevice.getAddress());
                    // Only devices the factory builds with a known type are emitted here; the rest
                    // stay in searchMacs and wait for the scan.
                    if (device2 != null && device2.getDeviceInfo().getDeviceType() != null) {
                        if (device2.getDeviceInfo().getDeviceType() != DeviceType.UNKNOWN) {
                            device2.setBluetoothDevice(bluetoothDevice);
                            device2.setDeviceSource(DeviceSource.SYSTEM_CONNECTED_DEVICE);
                            iterator.remove();
                            emitter.onNext(device2);
                        }
                    }
                }
            }
        }
        // Every requested MAC was already connected, so no scan starts; the stream stays open
        // until disposed.
        if (searchMacs.size() == 0) {
            return;
        }
        long delay = DevicePreferences.scanDelay();
        if (delay <= 0) {
            if (isBluetoothEnabled()) {
                scanStartTime = System.currentTimeMillis();
                startLeScan(new ArrayList<>(), new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build(), scanCallback);
                scanning = true;
            }
        } else {
            // With a positive delay this path skips the scan instead of deferring it, so only
            // devices already connected are emitted.
            LogUtils.w("频繁扫描检测， 延迟" + delay + "ms, 不扫描");
        }
    }

    /**
     * Uses String.equals through contains, so an id must match a requested MAC exactly, case
     * included.
     */
    private static boolean isInList(List<String> macs, BleDevice2 device2) throws Exception {
        return macs.contains(device2.getId());
    }


    /**
     * An empty filter list lets every advertising device reach the callback.
     */
    private void startLeScan(List<ScanFilter> filters, ScanSettings scanSettings, BleScanCallback scanCallback) {
        bluetoothAdapter.getBluetoothLeScanner().startScan(filters, scanSettings, scanCallback);
    }

    private void stopLeScan(BleScanCallback scanCallback) {
        bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
    }


    /**
     * Devices without a name are dropped from search(int) results.
     */
    private static boolean hasDeviceName(BleDevice2 bleDevice2) throws Exception {
        return bleDevice2.getDeviceInfo().getDeviceName() != null;
    }
}
