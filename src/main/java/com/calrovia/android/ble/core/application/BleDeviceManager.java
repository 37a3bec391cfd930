/*
 * Keeps the single process-wide manager that finds, binds, reconnects and talks to BLE wearables,
 * keyed by the device id string used as a MAC. A scan from search fills searchCache, and bind
 * moves a cached device into the static peripherals map. init seeds bondedMacs and starts
 * connectBondedDevices, which repeats scans with a growing back-off until enough bonded devices
 * have entries. Most public calls need init first and throw IllegalStateException otherwise, and
 * releaseResource undoes init. Measurement data, connection status and ANCS notifications fan out
 * through the shared consumer, the ConnectionStatusDispatcher and accept.
 */
package com.calrovia.android.ble.core.application;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.BleScanner;
import com.calrovia.android.ble.core.BleStateReceiver;
import com.calrovia.android.ble.core.ancs.AncsManager;
import com.calrovia.android.ble.core.ancs.model.BinarySerializable;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.config.FileDialPlate;
import com.calrovia.android.ble.core.application.model.config.SynchronizeData;
import com.calrovia.android.ble.core.application.model.config.Weathers;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.application.model.enums.DeviceSource;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiConnectState;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiInfo;
import com.calrovia.android.ble.core.command.WifiDevice;
import com.calrovia.android.ble.core.connection.ConnectionStatusDispatcher;
import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.filetransfer.BraceletPeripheral;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.util.BleDeviceFactory;
import com.calrovia.android.ble.core.util.DevicePreferences;
import com.calrovia.android.ble.core.util.HttpUtils;
import com.calrovia.android.ble.core.util.LogUtils;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class BleDeviceManager implements Consumer<BinarySerializable> {
    /**
     * Ids the app has bound. It is a thread-safe set because scan callbacks and the public API
     * both read and change it, and its size is the target stopSearchIfNeeded compares against.
     */
    private Set<String> bondedMacs;
    /**
     * Devices from the latest search, by id. It is cleared when each search starts and is the only
     * source bind accepts.
     */
    private Map<String, BleDevice2> searchCache;
    /**
     * Handle of the user-started scan, so a new search or stopSearch can cancel it.
     */
    private Disposable searchDisposable;
    /**
     * Managed devices by id, shared by every code path. It is a concurrent map because scan
     * callbacks, timers and API callers all use it.
     */
    private static Map<String, BleDevice2> peripherals = new ConcurrentHashMap<>();

    private BleScanner client;
    private boolean initialized;
    /**
     * The one instance, created at class load; the constructor is private, so getDefaultManager is
     * the way in.
     */
    private static BleDeviceManager defaultManager = new BleDeviceManager();

    /**
     * Sink for measurement data, handed to every device this manager connects or binds;
     * registerDataReceiver replaces it.
     */
    private Consumer<AbstractMeasureData> consumer;
    /**
     * One dispatcher set on every device; outside receivers register with it rather than with
     * single devices.
     */
    private ConnectionStatusDispatcher innerConnectionStatusReceiver;
    /**
     * Receives adapter, ACL, bond and screen broadcasts after init, and also connects devices that
     * may not auto-connect.
     */
    private BleStateReceiver bleBroadcastReceiver;
    /**
     * Handles for the reconnect loop: the retry pause, the active bonded scan and the scan
     * timeout. Each is disposed before it is replaced, so only one of each runs.
     */
    private Disposable intervalDisposable, connectDisposable, timeoutDisposable;

    /**
     * Builds in-memory state only; nothing is registered or scanned until init.
     */
    private BleDeviceManager() {
        searchCache = new HashMap<>();
        client = BleScanner.getClient();
        innerConnectionStatusReceiver = new ConnectionStatusDispatcher();
        bondedMacs = new CopyOnWriteArraySet<>();
        bleBroadcastReceiver = new BleStateReceiver();
    }

    /**
     * On Android P and later, reaches the current ActivityThread by reflection and sets its
     * mHiddenApiWarningShown flag to true. Each step sits in its own try, so a failure is only
     * logged and init goes on.
     */
    @SuppressLint("PrivateApi")
    private void closeAndroidPDialog() {
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        try {
            @SuppressLint("PrivateApi") Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Posts lng, lat and adCode as JSON on an io thread and delivers the parsed "data" object on
     * the main thread. A non-200 status or any thrown error gives the consumer null, so callers
     * must handle null. The subscription is not kept and cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    public static void getWeathers(double lng, double lat, String adCode, Consumer<Weathers> consumer) {
        Observable.<Weathers>create(emitter -> {
            HttpsURLConnection connection = HttpUtils.createPostConnection("https://weather-api.example/device-rest/api/weather/v1.0/local/weather/get");
            JSONObject json = new JSONObject();
            json.put("lng", lng);
            json.put("lat", lat);
            json.put("adCode", adCode);
            HttpUtils.setRequestBody(connection, json);
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpsURLConnection.HTTP_OK || responseCode == -1) {
                LogUtils.e("Could not retrieve response code from HttpUrlConnection." + responseCode);
                // RxJava 2 refuses a null onNext and signals an error instead; the error handler
                // below is what passes null on.
                emitter.onNext(null);
            } else {
                String responseResult = HttpUtils.getResponseBody(connection);
                json = new JSONObject(responseResult);
                emitter.onNext(Weathers.fromJSONObject(json.optJSONObject("data")));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(w -> {
                    if (consumer != null) consumer.accept(w);
                }, e -> {
                    if (consumer != null) consumer.accept(null);
                });
    }


    /**
     * A null list leaves the current set alone; otherwise the set is replaced, not merged.
     */
    private void setBondedMacs(List<String> macs) {
        if (macs != null) {
            bondedMacs.clear();
            bondedMacs.addAll(macs);
        }
    }

    /**
     * One reconnect round: scan for the ids still missing, connect those found, and on timeout
     * stop the scan and schedule the next round. count is the number of earlier rounds, and
     * tmpCount = count + 1 shortens the timeout and lengthens the pause. For example, round count
     * 0 gives a timeout of max(5, 14) = 14 s and a pause of min(30, 9) = 9 s. tmpCount 10 gives 5
     * s and 18 s, and from tmpCount 22 the pause stays at 30 s. An empty or null list only cancels
     * the pending timeout.
     */
    private void startConnectProcess(List<String> macs, int count) {
        // Cancels the previous round's timeout so that it cannot stop this round's scan.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        int tmpCount = count + 1;
        if (macs != null && !macs.isEmpty()) {
            int second = Math.max(5, 15 - tmpCount);
            timeoutDisposable = Observable.timer(second, TimeUnit.SECONDS)
                    .subscribe(l -> {
                        client.stopSearch();//超时, 停止扫描
                        // 延时后重新尝试
                        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                            intervalDisposable.dispose();
                        }
                        int delay = Math.min(30, 8 + tmpCount);
                        intervalDisposable = Observable.timer(delay, TimeUnit.SECONDS)
                                .subscribe(aLong -> {
                                    // The same macs list is passed on, minus the ids found this
                                    // round, so the next scan looks only for the rest.
                                    startConnectProcess(macs, tmpCount);
                                });
                    });
            if (connectDisposable != null && !connectDisposable.isDisposed()) {
                connectDisposable.dispose();
            }
            // search gets a copy because the callback removes found ids from macs while the scan
            // runs.
            connectDisposable = client.search(new ArrayList<>(macs))
                    .subscribe(BleDevice2 -> {
                        LogUtils.i("searched : " + BleDevice2.getId());
                        // Ids no longer in bondedMacs, for example unbound during the scan, are
                        // ignored, and return skips the stop check for them.
                        if (bondedMacs.contains(BleDevice2.getId())) {
                            macs.remove(BleDevice2.getId());
                            // 已在连接中的设备不重复连接
                            ConnectionState state = ConnectionState.CONNECTION_UNINITIALIZED;
                            // An id with no entry counts as uninitialized, so it gets connected.
                            if (peripherals.containsKey(BleDevice2.getId())) {
                                state = peripherals.get(BleDevice2.getId()).getConnectionState();
                            }
                            // A device in GATT setup, connecting or connected is left alone; the
                            // newly found instance is dropped and the map keeps the old one.
                            if (state != ConnectionState.CONNECT_GATT &&
                                    state != ConnectionState.CONNECTED &&
                                    state != ConnectionState.CONNECTING) {
                                BleDevice2.setConsumer(consumer);
                                BleDevice2.setConnectionStatusReceivers(innerConnectionStatusReceiver);
                                // Replaces any entry made earlier by BleDeviceFactory with the
                                // scanned instance.
                                peripherals.put(BleDevice2.getId(), BleDevice2);
                                // Devices that may not auto-connect are handed to the broadcast
                                // receiver to connect; the rest connect directly.
                                if (!BleDevice2.isAllowAutoConnect()) {
                                    bleBroadcastReceiver.add(BleDevice2.getId());
                                    bleBroadcastReceiver.connect();
                                } else {
                                    BleDevice2.connect();
                                }
                            }
                        } else {
                            LogUtils.i("搜索到可能已经被解绑的设备， 跳过连接");
                            return;
                        }
                        // Runs after every bonded hit, including hits skipped because they were
                        // already connecting.
                        stopSearchIfNeeded();
                    });
        }
    }

    /**
     * Ends the reconnect loop once the number of peripherals whose source is not INITIALIZED
     * equals the number of bonded ids, for example 2 of 2. It then stops the scan and disposes all
     * three loop handles. The check compares counts, not ids.
     */
    private void stopSearchIfNeeded() {
        List<BleDevice2> connecteds = Stream.of(peripherals.values())
                .filter(p -> p.getDeviceSource() != DeviceSource.INITIALIZED)
                .collect(Collectors.toList());
        if (connecteds.size() == bondedMacs.size()) {
            LogUtils.i("stopSearchIfNeeded true");
            client.stopSearch();
            if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                intervalDisposable.dispose();
            }
            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                timeoutDisposable.dispose();
            }
            if (connectDisposable != null && !connectDisposable.isDisposed()) {
                connectDisposable.dispose();
            }
        }
    }

    /**
     * Empty or null ids are ignored, and duplicates collapse in the set. No scan is started.
     */
    public void addBondedMac(String mac) {
        if (!TextUtils.isEmpty(mac)) bondedMacs.add(mac);
    }

    /**
     * Needs the device to have been found by the current search; otherwise the receiver gets
     * INVALID_DEVICE at once. On success the cached device is copied into peripherals, wired to
     * the shared dispatcher and data sink, flagged as binding and connected. The bind result comes
     * later through the receiver, and the id is not added to bondedMacs here.
     */
    public void bind(DeviceInfo device, BindReceiver receiver) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (searchCache.isEmpty() || !searchCache.containsKey(device.getMac())) {
            receiver.onReceiveBindState(BindState.INVALID_DEVICE);
        } else {
            LogUtils.i("bind device");
            BleDevice2 p = searchCache.get(device.getMac());
            p.setDeviceInfo(device);
            saveBindIfNecessary(device.getMac());
            p.setBindReceiver(receiver);
            p.setConnectionStatusReceivers(innerConnectionStatusReceiver);
            p.setConsumer(consumer);
            p.setBinding(true);
            p.connect();
        }
    }

    /**
     * Same steps as bind, but the device also gets the recovery flag before connecting.
     */
    public void bindWithRecovery(DeviceInfo device, BindReceiver receiver) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (searchCache.isEmpty() || !searchCache.containsKey(device.getMac())) {
            receiver.onReceiveBindState(BindState.INVALID_DEVICE);
        } else {
            LogUtils.i("bind device");
            BleDevice2 p = searchCache.get(device.getMac());
            p.setDeviceInfo(device);
            saveBindIfNecessary(device.getMac());
            p.setBindReceiver(receiver);
            p.setConnectionStatusReceivers(innerConnectionStatusReceiver);
            p.setConsumer(consumer);
            p.setBinding(true);
            p.setRecovery(true);
            p.connect();
        }
    }

    /**
     * A null consumer means nothing happens. An unknown id gives UNKNOWN. A device that is not a
     * WifiDevice makes the cast throw, and the catch turns that into UNKNOWN too. If the consumer
     * throws in that fallback, the error is only logged.
     */
    public void configWifi(String mac, String ssid, byte[] pwd, int encryption, Consumer<WifiConnectState> consumer) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (consumer == null) return;
        try {
            if (peripherals.containsKey(mac)) {
                WifiDevice device = (WifiDevice) peripherals.get(mac);
                device.configWifi(pwd, ssid, encryption, consumer);
            } else {
                consumer.accept(WifiConnectState.UNKNOWN);
            }
        } catch (Exception e) {
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(WifiConnectState.UNKNOWN);
            } catch (Exception ex) {
                LogUtils.e(ex, Optional.ofNullable(ex.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * Does nothing while Bluetooth is off or no id is bonded. Ids without an entry get one from
     * BleDeviceFactory when it can build one; the rest are created later from scan results. Then
     * the reconnect loop starts at round zero.
     */
    public void connectBondedDevices() {
        if (isBluetoothEnabled()
                && bondedMacs != null
                && !bondedMacs.isEmpty()) {
            Stream.of(bondedMacs).forEach(mac -> {
                if (peripherals.get(mac) == null) {
                    BleDevice2 peripheral = BleDeviceFactory.create(mac);
                    if (peripheral != null) {
                        peripherals.put(mac, peripheral);
                    } else {
                        LogUtils.i("no device type cache device, will create after search");
                    }
                }
            });
            // A copy, because startConnectProcess removes found ids from its list.
            List<String> tmp = new ArrayList<>(bondedMacs);
            LogUtils.i("connect bonded devices");
            startConnectProcess(tmp, 0);
        }
    }

    /**
     * Bonded ids with no entry in peripherals are left out, so the list can be shorter than
     * bondedMacs.
     */
    public List<DeviceInfo> getBondedDeviceInfo() {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (bondedMacs == null || bondedMacs.isEmpty()) return Collections.emptyList();
        return Stream.of(bondedMacs)
                .filter(mac -> peripherals.get(mac) != null)
                .map(mac -> peripherals.get(mac).getDeviceInfo())
                .collect(Collectors.toList());
    }


    /**
     * Unknown ids report CONNECTION_UNINITIALIZED rather than null.
     */
    public ConnectionState getDeviceConnectState(String macAddress) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (!peripherals.containsKey(macAddress)) return ConnectionState.CONNECTION_UNINITIALIZED;
        return Objects.requireNonNull(peripherals.get(macAddress)).getConnectionState();
    }

    /**
     * Returns null for ids that are not bonded or not yet in peripherals.
     */
    public DeviceInfo getDeviceInfoWithMac(String macAddress) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (!bondedMacs.contains(macAddress)) return null;
        BleDevice2 p = peripherals.get(macAddress);
        return p == null ? null : p.getDeviceInfo();
    }

    /**
     * Falls back to the search cache, so devices that were found but not bound are returned too.
     * There is no init check.
     */
    public BleDevice2 getPeripheral(String mac) {
        BleDevice2 p = peripherals.get(mac);
        if (p == null) {
            p = searchCache.get(mac);
        }
        return p;
    }

    public void getWifiConnectStatus(String mac, Consumer<WifiConnectState> consumer) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (consumer == null) return;
        try {
            if (peripherals.containsKey(mac)) {
                WifiDevice device = (WifiDevice) peripherals.get(mac);
                device.getWifiConnectStatus(consumer);
            } else {
                consumer.accept(WifiConnectState.UNKNOWN);
            }
        } catch (Exception e) {
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(WifiConnectState.UNKNOWN);
            } catch (Exception ex) {
                LogUtils.e(ex, Optional.ofNullable(ex.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * A second call while initialized does nothing; after releaseResource it runs again. It sorts
     * the given list in place by the ordinal of each id's cached device type, so the list must be
     * non-null and mutable. It then stores the list, subscribes this object to ANCS and registers
     * the broadcast receiver. Finally it starts reconnecting bonded devices.
     */
    public void init(Context context, String appId, List<String> initBondedMacs, Consumer<AbstractMeasureData> consumer) {
        if (!initialized) {
            ApplicationContext.context = context.getApplicationContext();
            ApplicationContext.putParams("appId", appId);
            Collections.sort(initBondedMacs, (m1, m2) -> {
                DeviceType t1 = DevicePreferences.getDeviceType(m1);
                DeviceType t2 = DevicePreferences.getDeviceType(m2);
                return t1.ordinal() - t2.ordinal();
            });
            setBondedMacs(initBondedMacs);
            AncsManager.getInstance().subscribe(ApplicationContext.context, this);
            initialized = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                closeAndroidPDialog();
            }
            this.consumer = consumer;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            // Registered before connectBondedDevices runs, so the receiver is already listening
            // when the first round hands it devices.
            ApplicationContext.context.registerReceiver(bleBroadcastReceiver, intentFilter);
            connectBondedDevices();
            LogUtils.i("sdk init");
        }
    }


    public void inputDeviceId(String macAddress, String id) {
    }

    /**
     * Works only for BraceletPeripheral entries. Other device types throw
     * IllegalArgumentException, and unknown ids throw IllegalStateException.
     */
    public void inputRandomNumber(String mac, String random) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (peripherals.containsKey(mac)) {
            BleDevice2 device = peripherals.get(mac);
            if (!(device instanceof BraceletPeripheral)) {
                throw new IllegalArgumentException("当前设备无需随机数配对");
            } else {
                ((BraceletPeripheral) device).writeRandomNumber(random);
            }
        } else {
            throw new IllegalStateException("illegal mac address");
        }
    }

    /**
     * No init check; asks the scanner directly.
     */
    public boolean isBluetoothEnabled() {
        return client.isBluetoothEnabled();
    }

    /**
     * 释放实例对象
     */
    public void markUserDisconnect() {
        // Disconnects every managed device and empties the map. bondedMacs and the reconnect
        // handles are kept, so a running reconnect round can add devices back.
        Stream.of(peripherals.values())
                .forEach(BleDevice2::disconnect);
        peripherals.clear();
    }


    /**
     * Battery info comes only from a BraceletPeripheral. Other device types, unknown ids and
     * errors give the consumer null.
     */
    public void readBatteryInfo(String mac, Consumer<BatteryInfo> consumer) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (consumer == null) return;
        try {
            if (peripherals.containsKey(mac)) {
                BleDevice2 p = peripherals.get(mac);
                if (p instanceof BraceletPeripheral) {
                    BraceletPeripheral device = (BraceletPeripheral) p;
                    device.readBatteryInfo(consumer);
                } else {
                    consumer.accept(null);
                }
            } else {
                consumer.accept(null);
            }
        } catch (Exception e) {
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(null);
            } catch (Exception ex) {
                LogUtils.e(ex, Optional.ofNullable(ex.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * Receivers are held by the shared dispatcher, so each one hears every device.
     */
    public void registerConnectionStatusReceiver(ConnectionStateReceiver receiver) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        innerConnectionStatusReceiver.register(receiver);
    }

    /**
     * Replaces the sink used for devices wired from now on; devices already set up keep the
     * consumer they were given.
     */
    public void registerDataReceiver(Consumer<AbstractMeasureData> consumer) throws IllegalStateException {
        if (!initialized) throw new IllegalStateException("unInitialized");
        this.consumer = consumer;
    }

    /**
     * Undoes init: disconnects all devices, cancels the reconnect loop and scan, unsubscribes
     * ANCS, unregisters the receiver, and clears the maps and the bonded set. Errors while
     * unsubscribing or unregistering are swallowed, so the call goes on even if those steps fail.
     */
    public void releaseResource() {
        if (!peripherals.isEmpty()) {
            Stream.of(peripherals.values())
                    .forEach(BleDevice2::disconnect);
        }
        if (timeoutDisposable != null) timeoutDisposable.dispose();
        if (intervalDisposable != null) intervalDisposable.dispose();
        if (connectDisposable != null) connectDisposable.dispose();
        if (client != null) client.stopSearch();
        try {
            AncsManager.getInstance().unsubscribe();
        } catch (Exception e) {
        }
        try {
            ApplicationContext.context.unregisterReceiver(bleBroadcastReceiver);
        } catch (Exception e) {
        }
        peripherals.clear();
        searchCache.clear();
        bondedMacs.clear();
        initialized = false;
    }

    /**
     * Unknown ids are ignored; a device that is not a WifiDevice, and any other error, is only
     * logged.
     */
    public void resetWifi(String mac) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        try {
            if (peripherals.containsKey(mac)) {
                WifiDevice device = (WifiDevice) peripherals.get(mac);
                device.resetWifi();
            }
        } catch (Exception e) {
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
    }

    /**
     * Copies a found device into peripherals unless an entry already exists, so a managed instance
     * is never replaced.
     */
    public void saveBindIfNecessary(String mac) {
        if (!peripherals.containsKey(mac) && searchCache.containsKey(mac)) {
            peripherals.put(mac, searchCache.get(mac));
        }
    }

    /**
     * A null consumer means nothing happens. A device that is null or not a WifiDevice throws
     * inside the try, and the consumer gets null, as it does for an unknown id.
     */
    public void scanWifi(String mac, Consumer<WifiInfo> consumer) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (consumer == null) return;
        try {
            if (peripherals.containsKey(mac)) {
                BleDevice2 p = peripherals.get(mac);
                if (p == null) {
                    throw new IllegalStateException("设备不存在");
                } else if (!(p instanceof WifiDevice)) {
                    throw new IllegalStateException("当前设备不支持配置WIFI");
                } else {
                    WifiDevice device = (WifiDevice) p;
                    device.scanWifi(consumer);
                }
            } else {
                consumer.accept(null);
            }
        } catch (Exception e) {
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(null);
            } catch (Exception ex) {
                LogUtils.e(ex, Optional.ofNullable(ex.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * Restarts discovery. It cancels the previous search and clears the cache even when Bluetooth
     * is off; in that case nothing is scanned. timeout goes to the scanner unchanged. Each
     * distinct device that is not bonded is cached by id before its DeviceInfo reaches the
     * consumer, which is what lets bind work afterwards.
     */
    public void search(int timeout, Consumer<DeviceInfo> consumer) throws IllegalStateException {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        searchCache.clear();
        if (isBluetoothEnabled()) {
            LogUtils.i("search device, timeout mills = " + timeout);
            searchDisposable = client.search(timeout).distinct()
                    .filter(BleDeviceDevice -> !bondedMacs.contains(BleDeviceDevice.getId()))
                    .map(BleDeviceDevice -> {
                        searchCache.put(BleDeviceDevice.getId(), BleDeviceDevice);
                        return BleDeviceDevice.getDeviceInfo();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        }
    }

    /**
     * Works only for connected BraceletPeripheral entries. Unknown ids give DEVICE_NOT_FOUND,
     * devices that are not connected give DEVICE_NOT_CONNECTED, and a failed cast or other error
     * gives FAILED. dialPlate must be non-null, because its command is logged before the try.
     */
    @SuppressLint("CheckResult")
    public void setDialPlate(String mac, FileDialPlate dialPlate, Consumer<ConfigStatus> consumer) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        LogUtils.i("update config " + dialPlate.getCommand());
        try {
            if (peripherals.containsKey(mac)) {
                BraceletPeripheral device = (BraceletPeripheral) peripherals.get(mac);
                if (device.getConnectionState() != ConnectionState.CONNECTED) {
                    consumer.accept(ConfigStatus.DEVICE_NOT_CONNECTED);
                } else {
                    device.setDialPlate(dialPlate, consumer);
                }
            } else {
                consumer.accept(ConfigStatus.DEVICE_NOT_FOUND);
            }
        } catch (Exception e) {
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(ConfigStatus.FAILED);
            } catch (Exception ex) {
                LogUtils.e(ex, Optional.ofNullable(ex.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * Cancels the user search and tells the scanner to stop. The cache is kept, so bind still
     * works on devices already found.
     */
    public void stopSearch() throws IllegalStateException {
        if (!initialized) throw new IllegalStateException("unInitialized");
        LogUtils.i("stop search");
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }

        client.stopSearch();
    }

    /**
     * Works only for bracelets, like inputRandomNumber. The config is sent with no latch, so there
     * is no completion report.
     */
    public void syncData(String mac, SynchronizeData config) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        if (peripherals.containsKey(mac)) {
            BleDevice2 device = peripherals.get(mac);
            if (!(device instanceof BraceletPeripheral)) {
                throw new IllegalArgumentException("当前设备无需随机数配对");
            } else {
                device.updateConfig(config, null);
            }
        } else {
            throw new IllegalStateException("illegal mac address");
        }
    }


    /**
     * Removes the id from the bonded set first, so a running reconnect round ignores the device if
     * it finds it. Then it disconnects and drops the device, and it returns true in every case.
     */
    public boolean unBind(String mac) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        LogUtils.i("unbind device");
        bondedMacs.remove(mac);
        BleDevice2 peripheral = peripherals.get(mac);
        if (peripheral != null) peripheral.disconnect();
        peripherals.remove(mac);
        return true;
    }

    public void unRegisterConnectionStatusReceiver(ConnectionStateReceiver receiver) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        innerConnectionStatusReceiver.unRegister(receiver);
    }

    /**
     * The device is given a latch of one to count down. An io thread waits up to 3 s, and the
     * consumer gets SUCCESS or SETTING_TIMEOUT on the main thread. Unknown ids give
     * DEVICE_NOT_FOUND, devices that are not connected give DEVICE_NOT_CONNECTED, and errors
     * thrown before the wait give FAILED.
     */
    @SuppressLint("CheckResult")
    public void updateConfig(String mac, AbstractConfig config, Consumer<ConfigStatus> consumer) {
        if (!initialized) throw new IllegalStateException("unInitialized");
        LogUtils.i("update config " + config.getCommand());
        try {
            if (peripherals.containsKey(mac)) {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                if (peripherals.get(mac).getConnectionState() != ConnectionState.CONNECTED) {
                    consumer.accept(ConfigStatus.DEVICE_NOT_CONNECTED);
                } else {
                    peripherals.get(mac).updateConfig(config, countDownLatch);
                    Observable.create(
                            (ObservableEmitter<ConfigStatus> o) -> {
                                if (!countDownLatch.await(3, TimeUnit.SECONDS)) {
                                    o.onNext(ConfigStatus.SETTING_TIMEOUT);
                                } else {
                                    o.onNext(ConfigStatus.SUCCESS);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                consumer.accept(s);
                            });
                }
            } else {
                consumer.accept(ConfigStatus.DEVICE_NOT_FOUND);
            }
        } catch (Exception e) {
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(ConfigStatus.FAILED);
            } catch (Exception ex) {
                LogUtils.e(ex, Optional.ofNullable(ex.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * Receives each item from the ANCS subscription made in init, serializes it and sends the
     * bytes to every managed device whose type is Bracelet. Null items are dropped.
     */
    @Override
    public void accept(BinarySerializable binaryItem) {
        if (binaryItem == null) return;
        if (peripherals == null) return;
        for (BleDevice2 peripheral : peripherals.values()) {
            if (peripheral.getDeviceInfo().getDeviceType() == DeviceType.Bracelet) {
                BraceletPeripheral bracelet = (BraceletPeripheral) peripheral;
                bracelet.sendANCSMessage(binaryItem.serialize());
            }
        }
    }

    /**
     * Switches LogUtils debug output for the whole process; no init is needed.
     */
    public void setDebug(boolean debug) {
        LogUtils.setDebug(debug);
    }

    public static BleDeviceManager getDefaultManager() {
        return defaultManager;
    }

    /**
     * Exposes the receiver that init registers and the reconnect loop uses for devices that may
     * not auto-connect.
     */
    public BleStateReceiver getBleBroadcastReceiver() {
        return bleBroadcastReceiver;
    }
}
