/*
 * Drives one wristband over BLE and keeps its data in step with the cloud. onBleStateChanged
 * checks permissions and Bluetooth, then starts a scan that connects the device whose MAC appears
 * in deviceId, and arms a one-shot 30-second timeout. Connection changes are stored and broadcast
 * on EventBus, and once the device is connected, start reads the battery and uploads version
 * parameters. onMeasureData turns heart-rate, step, sleep and sport records into timestamped
 * parameters and uploads them, and a successful upload can trigger a history reload. History loads
 * store the requested calendar, lay the day out as 288 five-minute slots and merge the server's
 * heart-rate points into them for the view.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.guide.devicedata.HardwareChecker;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.widget.RequestPermissionsActivity;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.ConnectionStateReceiver;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.DailyMeasureData;
import com.calrovia.android.ble.core.application.model.HeartRates;
import com.calrovia.android.ble.core.application.model.Sleep;
import com.calrovia.android.ble.core.application.model.SportReport;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LeXinBleController implements LeXinWristbandControl {

    private Logger2 logger = Logger2.getLogger(LeXinBleController.class.getSimpleName());
    private LeXinView view;
    /**
     * Midnight of the day last laid out by initDaySamples, in epoch milliseconds.
     */
    private long startTimeMillis;
    private final String deviceId;
    private Activity activity;
    /**
     * Day of the last history request. DataReuploadTask reads it to decide whether to reload and
     * which day, and onDestroy clears it. initDaySamples moves it to midnight in place.
     */
    private Calendar calendar;
    /**
     * Null until the BLE library reports the first connection change.
     */
    private ConnectionState connectionState = null;
    /**
     * Set only when a scan result's MAC matches deviceId. Until then start does nothing, and the
     * timeout tick treats the scan as failed.
     */
    private DeviceInfo deviceInfo;
    private final SmDeviceHttpManager httpManager;

    /**
     * The current day's 288-slot grid. It is rebuilt on every heart-rate history load, and
     * mergeAndUpdate works on a copy of it instead of editing it.
     */
    List<LeXinCacheItem> samples = new ArrayList<>();
    /**
     * One-shot scan timeout armed in onBleStateChanged. It is disposed on connection, by its own
     * tick through stopTimer, or in onDestroy.
     */
    private Disposable timerDisposable;

    public LeXinBleController(String deviceId, LeXinView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;

        this.httpManager = new SmDeviceHttpManager(view);
    }

    /**
     * 启动广播监听事件,执行监听事件
     */
    private void initBleAndScan() {
        // Library init is posted to the main thread. The background work is queued only after init
        // returns, so receiver registration and the search always follow initialisation.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // measureConsumer is passed here as the library's measurement callback.
                BleDeviceManager.getDefaultManager().init(getActivity().getApplicationContext(), "CALROVIA_APP_KEY_PLACEHOLDER",
                        new ArrayList<String>(), measureConsumer);
                AppExecutors.execute(new Runnable() {
                    @Override
                    public void run() {
                        BleDeviceManager.getDefaultManager().registerConnectionStatusReceiver(connectionStateReceiver);
                        // Searches for 30000, the same figure as the timeout timer in
                        // onBleStateChanged, and calls the consumer for each device found.
                        BleDeviceManager.getDefaultManager().search(30000, new Consumer<DeviceInfo>() {
                            @Override
                            public void accept(DeviceInfo deviceInfo) throws Exception {
                                // The MAC, with its colons removed, must appear in deviceId.
                                // String.contains is case-sensitive, so the letter case must
                                // agree. Devices that do not match are ignored.
                                if (getDeviceId() != null && getDeviceId().contains(deviceInfo.getMac().replace(":", ""))) {
                                    setDeviceInfo(deviceInfo);
                                    // The matched MAC is registered as bonded before
                                    // connectBondedDevices is called. Progress is reported later
                                    // through connectionStateReceiver.
                                    BleDeviceManager.getDefaultManager().addBondedMac(deviceInfo.getMac());
                                    BleDeviceManager.getDefaultManager().connectBondedDevices();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private DeviceInfo setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this.deviceInfo;
    }

    @Override
    public void refresh() {
    }


    /**
     * 设备连接状态
     */
    public ConnectionStateReceiver connectionStateReceiver = new ConnectionStateReceiver() {
        // Stores the state first so getConnectionState and the timeout tick see it. On CONNECTED
        // it disposes the scan timeout so the no-device dialog never appears. It then posts the
        // raw state on EventBus for other listeners.
        @Override
        public void onConnectionStateChange(String mac, ConnectionState connectionStatus) {
            setConnectionState(connectionStatus);
            if (getConnectionState() == ConnectionState.CONNECTED && getTimerDisposable() != null) {
                getTimerDisposable().dispose();
            }

            EventBus.getDefault().post(connectionStatus);
        }
    };

    private ConnectionState setConnectionState(ConnectionState connectionStatus) {
        this.connectionState = connectionStatus;
        return this.connectionState;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    /**
     * Needs both a matched device and a CONNECTED state. Otherwise it returns without reading or
     * uploading anything.
     */
    @Override
    public void start() {
        if (this.deviceInfo == null || getConnectionState() != ConnectionState.CONNECTED) {
            return;
        }
        // The battery read is asynchronous, and only non-null results reach the view.
        BleDeviceManager.getDefaultManager().readBatteryInfo(deviceInfo.getMac(), new Consumer<BatteryInfo>() {
            @Override
            public void accept(BatteryInfo batteryInfo) throws Exception {
                if (batteryInfo != null) {
                    view.updateBattery(batteryInfo);
                    Logger2.getLogger("onDeviceVoltageValue").log(batteryInfo.toString());
                }
            }
        });
        // Versions come from the library's info for this MAC. If it returns null, no upload is
        // made.
        DeviceInfo dInfo = BleDeviceManager.getDefaultManager().getDeviceInfoWithMac(deviceInfo.getMac());
        if (dInfo != null) {
            DateFormat sdf = LeXinHelper.INSTANCE.getFormatter();
            //软件版本
            String softwareVersion = dInfo.getSoftwareVersion();
            //固件版本
            String firmwareVersion = dInfo.getSoftwareVersion();
            List<Parameter> parameters = new ArrayList<>();

            Parameter parameter = new Parameter();
            parameter.setName("softVersion");
            parameter.setValue(softwareVersion);
            // Both parameters are stamped with the current time, because version values carry no
            // measurement time of their own.
            parameter.setLastUpdateTimeMs(System.currentTimeMillis());
            parameter.setLastUpdateTime(sdf.format(System.currentTimeMillis()));
            parameters.add(parameter);
            Parameter parameter2 = new Parameter();
            parameter2.setName("firmware");
            parameter2.setValue(firmwareVersion);
            parameter2.setLastUpdateTimeMs(System.currentTimeMillis());
            parameter2.setLastUpdateTime(sdf.format(System.currentTimeMillis()));
            parameters.add(parameter2);

            JSONObject jsonObject = new JSONObject();
            // The body has the form {"parameters": [...]}, the same shape onMeasureData uploads.
            jsonObject.put("parameters", (Object) parameters);
            ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parametersUpload").build();

            httpManager.submitJsonBody(deviceId, jsonObject.toJSONString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<SmBaseEntity>(1, tag) {
                        @Override
                        public void onSuccess(SmBaseEntity result, String msg) {
                            Logger2.getLogger("").log("");
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                        }
                    });
        }
    }

    @Override
    public void onMeasureData(AbstractMeasureData measureData) {
        if (measureData == null) {
            return;
        }
        List<Parameter> parameters = new ArrayList<>();
        // The parameter list is built under the controller's lock, and the upload itself happens
        // after the lock is released. A return inside the block leaves the whole method.
        synchronized (this) {
            if (measureData instanceof HeartRates) {
                HeartRates heartRates = (HeartRates) measureData;
                // Type 2 records are named sportHeartrate and all others heartrate. The two
                // branches are otherwise identical.
                if (heartRates.getType() == 2) {
                    long utc = heartRates.getUtc();
                    int utcOffSet = heartRates.getUtcOffSet();
                    int i = 0;
                    //运动心率
                    for (int heart : heartRates.getHeartRates()) {
                        Parameter parameter = new Parameter();
                        parameter.setName("sportHeartrate");
                        // Sample i is timed at utc plus i intervals of utcOffSet seconds, then
                        // converted to milliseconds. For example, with utc 1000 and utcOffSet 60,
                        // the third sample (i = 2) gets (2*60+1000)*1000 = 1,120,000 ms.
                        // i*utcOffSet is computed as an int before it widens to long.
                        long timestamp = (i++ * utcOffSet + utc) * 1000L;
                        parameter.setValue(String.valueOf(heart));
                        parameter.setLastUpdateTime(LeXinHelper.INSTANCE.getFormatter().format(timestamp));
                        parameter.setLastUpdateTimeMs(timestamp);

                        // Zero readings are dropped, but i has already advanced, so later samples
                        // keep their true times.
                        if (heart != 0) {
                            parameters.add(parameter);
                        }
                    }
                } else {
                    long utc = heartRates.getUtc();
                    int utcOffSet = heartRates.getUtcOffSet();
                    int i = 0;
                    //心率
                    for (int heart : heartRates.getHeartRates()) {
                        Parameter parameter = new Parameter();
                        parameter.setName("heartrate");
                        long timestamp = (i++ * utcOffSet + utc) * 1000L;
                        parameter.setValue(String.valueOf(heart));
                        parameter.setLastUpdateTime(LeXinHelper.INSTANCE.getFormatter().format(timestamp));
                        parameter.setLastUpdateTimeMs(timestamp);

                        if (heart != 0) {
                            parameters.add(parameter);
                        }
                    }
                }
            } else if (measureData instanceof DailyMeasureData) {
                //计步
                DailyMeasureData dailyMeasureData = (DailyMeasureData) measureData;
                int step = dailyMeasureData.getStep();
                // Only type 1 records with a positive count are uploaded. Any other step record
                // leaves the method at once.
                if (step <= 0 || dailyMeasureData.getType() != 1) {
                    return;
                }

                long utc = dailyMeasureData.getUtc();
                Parameter currentStep = new Parameter();
                currentStep.setName("step");
                currentStep.setValue(String.valueOf(step));
                DateFormat formatter = LeXinHelper.INSTANCE.getFormatter();
                // The record's utc is in seconds and becomes a single step parameter, with no
                // interval spacing.
                long timestamp = utc * 1000L;
                currentStep.setLastUpdateTime(formatter.format(timestamp));
                currentStep.setLastUpdateTimeMs(timestamp);

                parameters.add(currentStep);
            } else if (measureData instanceof Sleep) {
                int i = 0;
                Sleep sleep = (Sleep) measureData;
                long utc = sleep.getUtc();
                List<Integer> levelSets = sleep.getLevelSet();
                int utcOffset = sleep.getUtcOffset();
                // Sleep levels use the same utc plus i*utcOffset spacing as heart rates, but every
                // level is kept, zero included. A null or empty level set adds nothing.
                if (levelSets != null && levelSets.size() > 0) {
                    //睡眠
                    for (int level : levelSets) {
                        long timestamp = (i++ * utcOffset + utc) * 1000L;
                        Parameter parameter = new Parameter();
                        parameter.setName("levelSetStr");
                        parameter.setValue(level + "");
                        parameter.setLastUpdateTime(LeXinHelper.INSTANCE.getFormatter().format(timestamp));
                        parameter.setLastUpdateTimeMs(timestamp);
                        parameters.add(parameter);
                    }
                }
            } else if (measureData instanceof SportReport) {
                // Sport reports are converted by LeXinHelper and appended unchanged.
                List<Parameter> sportReport = LeXinHelper.getParameterList((SportReport) measureData);
                parameters.addAll(sportReport);
            }
            // Nothing is uploaded for other record types, or when every sample was filtered out.
            if (parameters.isEmpty()) {
                return;
            }
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("parameters", (Object) parameters);
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parametersUpload").build();

        httpManager.submitJsonBody(deviceId, jsonObject.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ParameterUploadCallback(this, 1, tag, measureData));

    }

    /**
     * 蓝牙数据
     */
    public static final Consumer<AbstractMeasureData> measureConsumer = new Consumer<AbstractMeasureData>() {
        @Override
        public void accept(AbstractMeasureData measureData) throws Exception {
            EventBus.getDefault().post(new LeXinWristbandReceiveData(measureData));
        }
    };

    @Override
    public void onBleStateChanged(final boolean state) {
        // Chains a request for BLUETOOTH, BLUETOOTH_ADMIN and ACCESS_FINE_LOCATION, then the
        // Bluetooth check, then the scan and its timeout. Nothing happens without an activity.
        // state is passed on and decides whether a dialog appears when Bluetooth is off.
        if (activity != null) {
            //检查定位和蓝牙权限
            requestPermissions(activity.getString(R.string.hardware_ble_device_bluetooth_permission_failed), new SmBaseListener<Object>() {
                @Override
                public void onSuccess(int what, Object data) {
                    checkBluetoothEnabled(new SmBaseListener<Object>() {
                        @Override
                        public void onSuccess(int what, Object data) {
                            AppExecutors.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    getView().showLoading("正在搜索乐心手环5S");
                                    getView().checkBleOnFailure(true);
                                }
                            });
                            //打开定位权限或蓝牙后，重新执行搜索步骤
                            startBleScan();
                            // Any earlier timer is cancelled before a new one is stored, so
                            // repeated calls keep a single timeout.
                            cancelTimer();
                            // interval first emits after 30000 ms. The tick handler always calls
                            // stopTimer, so the timer fires at most once.
                            timerDisposable = Observable.interval(30000L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // If no device matched, or it never reached CONNECTED,
                                            // the BLE session is torn down and the no-device
                                            // dialog is shown. Teardown exceptions are ignored. A
                                            // connection before the tick disposes the timer, so
                                            // this code does not run then.
                                            if (getDeviceInfo() == null || getConnectionState() != ConnectionState.CONNECTED) {

                                                try {
                                                    BleDeviceManager.getDefaultManager().unRegisterConnectionStatusReceiver(connectionStateReceiver);
                                                    BleDeviceManager.getDefaultManager().releaseResource();
                                                } catch (Exception e) {
                                                }

                                                getView().checkBleOnFailure(false);
                                                getView().showScanNoDeviceDialog();
                                            }
                                            stopTimer();
                                        }
                                    });
                        }

                        @Override
                        public void onFailure(int what, Object data) {
                            // With Bluetooth off, only the view's failure state is updated and no
                            // scan starts.
                            AppExecutors.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    getView().checkBleOnFailure(false);
                                }
                            });
                        }
                    }, R.string.hardware_ble_device_bluetooth_permission_failed, state);
                }

                @Override
                public void onFailure(int what, Object data) {
                    // If permission is denied, the failure state is set directly, without posting
                    // to the main thread.
                    getView().checkBleOnFailure(false);
                    Logger2.getLogger("").log("");
                }
            }, new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    /**
     * 检查蓝牙是否已开启
     */
    public void checkBluetoothEnabled(SmBaseListener<Object> callback, int requestCode, boolean state) {
        // Calls back synchronously. It calls onSuccess(0) when Bluetooth is enabled. Otherwise it
        // calls onFailure(1), after calling HardwareChecker.showDialog(3, requestCode) only when
        // state is true.
        HardwareChecker hardwareChecker = new HardwareChecker();
        if (hardwareChecker.isBluetoothEnabled()) {
            callback.onSuccess(0, null);
        } else {
            if (state) {
                new HardwareChecker().showDialog(3, requestCode);
            }
            callback.onFailure(1, null);
        }
    }

    /**
     * 请求权限
     *
     * @param desc     认证失败，提示用户的信息
     * @param listener 认证结果回调
     * @param params   权限
     */
    public void requestPermissions(@NonNull String desc,
                                   final SmBaseListener<Object> listener, final String... params) {
        // With no activity, the listener is never called. If every permission is already held, it
        // succeeds at once without a prompt.
        if (activity != null) {
            if (!PermissionUtils.hasPermissions(activity, params)) {
                // Permissions that were permanently denied before this request are remembered, so
                // only those can open the settings screen afterwards.
                final List<String> deniedPermissions = new ArrayList<>();
                for (String tempParam : params) {
                    if (AndPermission.hasAlwaysDeniedPermission(activity, tempParam)) {
                        deniedPermissions.add(tempParam);
                    }
                }

                PermissionUtils.requestPermissions(activity, new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void grantedState(List<String> result, boolean allGranted) {
                        if (allGranted) {
                            listener.onSuccess(0, null);
                        } else {
                            //检查是否存在用户点击过禁止时，才弹出去开启权限
                            ArrayList<String> flags = new ArrayList<>();
                            // A permission is flagged only if it is permanently denied now and was
                            // already so before the prompt. One denied for the first time just now
                            // is not flagged and falls through to the toast path.
                            for (String tempPermission : result) {
                                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), tempPermission)) {
                                    for (String deniedPermission : deniedPermissions) {
                                        if (deniedPermission.equals(tempPermission)) {
                                            flags.add(tempPermission);
                                            break;
                                        }
                                    }
                                }
                            }

                            // Flagged permissions open RequestPermissionsActivity, and its failure
                            // is forwarded to listener as it is.
                            if (flags.size() > 0) {
                                RequestPermissionsActivity.startActivity(getActivity(), desc, flags, new SmBaseListener<Object>() {
                                    @Override
                                    public void onSuccess(int what, Object data) {
                                    }

                                    @Override
                                    public void onFailure(int what, Object data) {
                                        listener.onFailure(what, data);
                                    }
                                });
                            } else {
                                // Otherwise desc is shown as a toast when it is non-empty, and
                                // listener fails with what set to 1.
                                if (!TextUtils.isEmpty(desc)) {
                                    ToastUtil2.showInfo(desc);
                                }
                                listener.onFailure(1, null);
                            }
                        }
                    }
                }, params);
            } else {
                listener.onSuccess(0, null);
            }
        }
    }

    /**
     * 请求计步历史数据
     *
     * @param offset   计算天数差
     */
    @Override
    public void loadStepHistory(String deviceId, Calendar calendar, int offset) {
        // Stores calendar for DataReuploadTask, then requests step history from the start of that
        // day to its end.
        this.calendar = calendar;
        long startTime = TimeUtil.startOfDay(calendar).getTimeInMillis();
        long endTime = TimeUtil.toEndOfDay(calendar).getTimeInMillis();
        // A non-zero offset moves only the start, to midnight offset days from today, while the
        // end stays at the end of calendar's day. For example, if today is the 3rd and offset is
        // -6, the lenient Calendar turns day -3 into the 27th of a previous 30-day month.
        if (offset != 0) {
            //用当前日期为基准计算“计步”日期的偏差
            Date rootDate = new Date();
            Calendar instance = Calendar.getInstance();
            instance.setTime(rootDate);
            instance.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH) + offset);
            startTime = TimeUtil.startOfDay(instance).getTimeInMillis();
        }

        List<String> params = new ArrayList<>();
        // step 总步数
        params.add("step");
        ObserverTag tag = new ObserverTag.Builder().setTag("").build();
        httpManager.getDeviceHistoryBasic(deviceId, startTime, endTime, params, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(tag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String msg) {
                        Logger2.getLogger("").log(deviceHistoryInfos + " --- " + msg);
                        view.updateStepHistoryInfo(deviceHistoryInfos);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // On failure the view receives null instead of a list, so
                        // updateStepHistoryInfo must handle both.
                        view.updateStepHistoryInfo(null);

                    }
                });
    }

    /**
     * 请求心率历史数据
     */
    @Override
    public void loadHistory(String deviceId, Calendar calendar) {
        // Fetches history of type 15 for calendar's whole day, then rebuilds the slot grid and
        // merges the results into it.
        this.calendar = calendar;
        long startTime = TimeUtil.startOfDay(calendar).getTimeInMillis();
        long endTime = TimeUtil.toEndOfDay(calendar).getTimeInMillis();
        ObserverTag tag = new ObserverTag.Builder().setTag("").build();
        httpManager.getDeviceHistoryByType(deviceId, startTime, endTime, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(tag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String msg) {
                        Logger2.getLogger("").log(deviceHistoryInfos + " --- " + msg);

                        ArrayList<LeXinCacheItem> temp = new ArrayList<>();
                        if (!deviceHistoryInfos.isEmpty()) {
                            for (DeviceHistoryInfo info : deviceHistoryInfos) {
                                // Only records whose first parameter is heartrate are kept.
                                // Integer.parseInt throws on text that is not an integer. The
                                // value is stored in the item's steps field, which the merge
                                // treats as the sample value.
                                if (!info.getParams().isEmpty()) {
                                    if ("heartrate".equals(info.getParams().get(0).getName())) {
                                        LeXinCacheItem item = new LeXinCacheItem();
                                        item.setSteps(Integer.parseInt(info.getParams().get(0).getValue()));
                                        item.setTimestamp(info.getTimeStampMs());
                                        temp.add(item);
                                    }
                                }
                            }
                        }

                        // initDaySamples runs only after the response arrives. It resets calendar
                        // to midnight before mergeAndUpdate passes it to the view.
                        initDaySamples(calendar);
                        mergeAndUpdate(temp, calendar);
                    }
                });
    }

    /**
     * 5分钟为粒度，单天数据 分割为288块
     */
    public void initDaySamples(Calendar calendar) {
        // Refills samples with 288 empty slots, five minutes apart, from calendar's midnight. The
        // calendar object itself is moved to midnight, and that also changes the controller's
        // stored calendar when the same object is passed in.
        samples.clear();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        setStartTime(calendar.getTimeInMillis());
        for (int i = 0; i <= 287; i++) {
            LeXinCacheItem item = new LeXinCacheItem();
            // The offsets stay within int range. The last slot is 287*300000 = 86,100,000 ms
            // (23:55), and slot 12 is 3,600,000 ms (01:00).
            item.setTimestamp(calendar.getTimeInMillis() + i * 5 * 60 * 1000);
            item.setSteps(0);
            samples.add(item);
        }
    }

    /**
     * 合并数据更新到View
     */
    private void mergeAndUpdate(ArrayList<LeXinCacheItem> temp, Calendar calendar) {
        // Sorts the fetched points by time and walks them against a copy of the grid with one
        // cursor j that only moves forward. Each point is therefore searched for from the previous
        // match onward.
        List<LeXinCacheItem> newItems = new ArrayList<>();
        newItems.addAll(temp);

        Collections.sort(newItems, new Comparator<LeXinCacheItem>() {
            @Override
            public int compare(LeXinCacheItem o1, LeXinCacheItem o2) {
                return Long.compare(o1.getTimestamp(), o2.getTimestamp());
            }
        });

        List<LeXinCacheItem> newList = new ArrayList<>();
        newList.addAll(samples);

        int j = 0;
        List<Integer> whiteColorIndex = new ArrayList<>();
        for (int i = 0; i <= newItems.size() - 1; i++) {
            // Points before the first slot (midnight) are skipped.
            if (newItems.get(i).getTimestamp() >= newList.get(0).getTimestamp()) {
                int foo = j;
                while (true) {
                    // no slot found: fall back to the last checked slot
                    if (j > newList.size() - 1) {
                        j = foo;
                        break;
                    }
                    // index is the next slot, clamped to the last one. On the last slot it equals
                    // j, so any point at or after 23:55 lands there.
                    int index = j + 1 >= newList.size() - 1 ? newList.size() - 1 : j + 1;
                    // A point fits slot j when it lies between slot j and the next slot, both ends
                    // included. A point exactly on a boundary, such as 00:05, goes to the earlier
                    // slot 0. A later point in the same window replaces the earlier one, because j
                    // does not advance after a match.
                    if (newList.get(j).getTimestamp() <= newItems.get(i).getTimestamp() && (index == j || newList.get(index).getTimestamp() >= newItems.get(i).getTimestamp())) {
                        newList.set(j, newItems.get(i));
                        break;
                    } else {
                        // Each slot passed while still holding 0 is recorded as white. For
                        // example, a point at 00:07 marks slot 0 white and lands in slot 1.
                        if (newList.get(j).getSteps() == 0) {
                            whiteColorIndex.add(j);
                        }

                        foo = j;
                        j++;
                    }
                }
            }
        }
        // Every slot after the final cursor position is also marked white. With no points at all,
        // this marks slots 1 to 287.
        if (j < newList.size() - 1) {
            for (int i = j + 1; i <= newList.size() - 1; i++) {
                whiteColorIndex.add(i);
            }
        }

        // The result also replaces LeXinWristbandActivity's static whiteColorList, which
        // getWhiteColorList returns.
        LeXinWristbandActivity.whiteColorList.clear();
        LeXinWristbandActivity.whiteColorList.addAll(whiteColorIndex);

        // The view receives the merged grid, the fetched points in their original order, the white
        // indices and the calendar.
        view.updateCacheData(newList, temp, whiteColorIndex, calendar);
    }


    public void setStartTime(long startOfDay) {
        startTimeMillis = startOfDay;
    }

    public long getStartTime() {
        return startTimeMillis;
    }

    @Override
    public void onDestroy() {
        // Clearing calendar makes any DataReuploadTask that runs afterwards do nothing.
        calendar = null;
        // Teardown errors are swallowed, so the timer is still cancelled.
        try {
            BleDeviceManager.getDefaultManager().unRegisterConnectionStatusReceiver(connectionStateReceiver);
            BleDeviceManager.getDefaultManager().releaseResource();
        } catch (Exception e) {
        }

        cancelTimer();
    }

    /**
     * Returns the static list itself, which each merge clears and refills.
     */
    public List<Integer> getWhiteColorList() {
        return LeXinWristbandActivity.whiteColorList;
    }

    public Activity getActivity() {
        return activity;
    }

    public LeXinView getView() {
        return view;
    }

    public void startBleScan() {
        initBleAndScan();
    }

    String getDeviceId() {
        return deviceId;
    }

    Calendar getCalendar() {
        return calendar;
    }

    public Disposable getTimerDisposable() {
        return timerDisposable;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void stopTimer() {
        cancelTimer();
    }

    private void cancelTimer() {
        // Disposes the timer and nulls the field, so repeated calls do nothing.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }
}
