/*
 * Connects to a Bluetooth health device, reads its info, pulls its stored measurement records and
 * uploads each one to the device history unless it is already there. requestBlePermission checks
 * permission. PermissionCallback then asks DeviceConnector to connect,
 * BleConnectCallback.onConnected picks a MeasureControl by deviceType, and startConnecting syncs
 * the clock and, 500 ms later, calls fetchDeviceInfo. That call ends in sendSyncCommand, whose
 * records pass through saveRecord to sendParameters. EventBus subscriptions, added in onResume and
 * dropped in onStart, can trigger sync, connection or binding, and every connected-flag change is
 * posted as HistoryHeadState. A per-month history cache, shared under the instance lock, blocks
 * duplicate timestamps.
 */
package com.evrerel.universalapp.smarthome.control.bodyfat;

import android.os.SystemClock;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.health.DeviceHistoryHolder;
import com.evrerel.universalapp.smarthome.health.EmptyMessage;
import com.evrerel.universalapp.smarthome.health.EmptyPayload;
import com.evrerel.universalapp.smarthome.health.EmptyRequest;
import com.evrerel.universalapp.smarthome.health.EmptyResponse;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.health.HistoryHeadState;
import com.evrerel.universalapp.smarthome.health.IntResult;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.ble.command2.DeviceConnector;
import com.evrerel.universalapp.smarthome.control.health.sync.BaseMeasureControl;
import com.evrerel.universalapp.smarthome.control.health.sync.BloodOxygenSyncController;
import com.evrerel.universalapp.smarthome.control.health.sync.BloodPressureMeasureControl;
import com.evrerel.universalapp.smarthome.control.health.sync.GlucoseMeasureControl;
import com.evrerel.universalapp.smarthome.control.health.sync.MeasureControl;
import com.evrerel.universalapp.smarthome.control.health.sync.WeightMeasureControl;
import com.evrerel.universalapp.smarthome.control.health.ble.measure.record.SyncRequest;
import com.evrerel.universalapp.smarthome.control.health.ble.measure.record.TimedRecord;
import com.evrerel.universalapp.smarthome.guide.devicedata.HardwareChecker;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 家用设备同步
 * <p>
 * 连接设备，查询设备信息，同步并上传数据。
 * </p>
 */
public class DeviceSyncController extends DeviceControl {

    /**
     * Shared static logger; the inner callbacks reach it through getLog.
     */
    private static final Logger2 log = Logger2.getLogger(DeviceSyncController.class.getSimpleName());
    /**
     * Command channel taken from deviceHandler.getDevice() in onConnected; the time sync and
     * fetchDeviceInfo use it, and releaseResources clears it.
     */
    DeviceCommand commandHelper;
    /**
     * Connector created lazily by getOrCreateStatusRequest for the current device id;
     * releaseResources cancels and drops it so the next use builds a new one.
     */
    DeviceConnector statusRequest;
    /**
     * 蓝牙连接中
     */
    boolean bleConnecting;
    /**
     * 蓝牙连接成功
     */
    boolean connected;
    // 是否已发起连接流程，避免重复发起
    boolean connectStarted;
    /**
     * Per-type measure control chosen in onConnected; it stays as it was when deviceType matches
     * none of the four cases, and sendSyncCommand and saveRecord depend on it.
     */
    private MeasureControl deviceHandler;
    /**
     * Server client used for parameter uploads and month history queries; created once in the
     * constructor.
     */
    private SmHistoryApi historyManager;
    private ControlModel controlModel;
    /**
     * Last device-reported progress, stored only when it lies within 0 to 100 inclusive.
     */
    private int progress;
    /**
     * Maps a month key (yyyy-MM) to day keys (yyyy-MM-dd) and then to that day's records; created
     * on first use, and read or replaced only under the instance lock.
     */
    private Map<String, Map<String, List<DeviceHistoryInfo>>> historyCache;
    /**
     * Both formatters are static and shared by all instances; SimpleDateFormat is not thread-safe,
     * so formatDate locks each one while formatting.
     */
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Device handed over by a successful connection; sendSyncCommand does nothing while it is
     * null.
     */
    private BleDevice bleDevice;

    /**
     * connectStarted begins false so the first requestBlePermission runs the permission check; the
     * connector and the cache are created lazily.
     */
    public DeviceSyncController(ActivityHost host, String deviceType, SmartHomeDevice device, ControlModel controlModel) {
        super(host, deviceType, device);
        this.controlModel = controlModel;
        connectStarted = false;
        historyManager = new SmDeviceHttpManager();
    }

    /**
     * Handles a lost or failed connection: while the host is still active, it marks the device
     * disconnected, cancels the connector's pending connect and posts EmptyMessage.
     */
    private void disconnectBleOnDisconnected() {
        if (isHostActive()) {
            updateConnected(false);
            getOrCreateStatusRequest().cancelConnect();
            EventBus.getDefault().post(new EmptyMessage());
        }
    }

    /**
     * 开始连接及同步数据
     */
    private void startConnecting() {
        // Runs only while the host activity exists; onStart clears host, after which this does
        // nothing.
        if (isHostActive()) {
            updateConnected(true);
            // The time sync goes out first, and the info query is held 500 ms behind it; both use
            // the commandHelper set in onConnected.
            HealthProtocolUtils.syncTime(commandHelper, null);
            // 延迟500毫秒后获取设备信息
            AppExecutors.scheduleDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchDeviceInfo();
                }
            }, 500L);
            // Posted right away, before the delayed info query runs.
            EventBus.getDefault().post(new EmptyMessage());

        }
    }

    /**
     * 开始进行蓝牙连接
     */
    private void onBleConnecting() {
        log.debug("ble connecting......");
        // Reports the not-connected state while a connection attempt is under way.
        if (isHostActive()) {
            updateConnected(false);
        }
    }

    /**
     * Acts as teardown: once host is cleared, isHostActive is false, so later connection callbacks
     * stop changing state or posting events. With a measure control, resources are released when
     * its initialize call reports back through ResetCallback; without one, they are released at
     * once.
     */
    @Override
    public void onStart() {
        super.onStart();
        host = null;
        if (deviceHandler != null) {
            deviceHandler.initialize(new ResetCallback(this));
        } else {
            releaseResources();
        }
        // Drops the EventBus subscription that onResume adds.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the device disconnected, then restarts the permission-and-connect flow with
        // bleConnecting false; that flow does nothing if one is already running.
        updateConnected(false);
        resetBlePermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the connected flag in line with whether the connector holds a valid device,
        // posting HistoryHeadState only when the two disagree.
        if (getOrCreateStatusRequest().hasValidDevice() && !connected) {
            updateConnected(true);
        } else if (!getOrCreateStatusRequest().hasValidDevice() && connected) {
            updateConnected(false);
        }
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private DeviceConnector getOrCreateStatusRequest() {
        if (statusRequest == null) {
            // Built with the current device id, so device must be set before the first call.
            statusRequest = new DeviceConnector(null, device.getId());
        }
        return statusRequest;
    }

    /**
     * Synchronized so the lazy creation shares the instance lock with saveRecord and with the
     * cache update in fetchMonthHistory.
     */
    private synchronized Map<String, Map<String, List<DeviceHistoryInfo>>> getOrCreateHistoryCache() {
        if (historyCache == null) {
            historyCache = new HashMap<>();
        }
        return historyCache;
    }

    /**
     * True only while host and its activity both exist; most state changes and events are gated on
     * it.
     */
    private boolean isHostActive() {
        return host != null && host.getActivity() != null;
    }

    private void sendSyncCommand() {
        // Both values come from onConnected, so nothing is sent before a device has connected.
        if (bleDevice != null && deviceHandler != null) {
            log.debug("向蓝牙设备下发同步数据指令");
            // syncData runs on a background executor. Each record it reports goes to saveRecord,
            // which is synchronized because it runs off the main thread, and failed records are
            // ignored.
            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    deviceHandler.syncData(new BaseCallback<TimedRecord>() {
                        @Override
                        public void onSuccess(int status, TimedRecord result) {
                            saveRecord(result);
                        }

                        @Override
                        public void onFailure(int status, TimedRecord result) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Lets the inner callback classes log through the shared static logger.
     */
    private static Logger2 getLog() {
        return log;
    }

    /**
     * Entry point used by onStop and by the delayed retry; it starts the flow with bleConnecting
     * false.
     */
    private void resetBlePermission() {
        requestBlePermission(false);
    }

    /**
     * Stores bleConnecting even when a flow is already running, but starts a new permission check
     * only while connectStarted is false. The flag is cleared again on permission failure, on a
     * connect error and on a successful connect.
     */
    private void requestBlePermission(boolean bleConnecting) {
        this.bleConnecting = bleConnecting;
        if (!connectStarted) {
            connectStarted = true;
            onBleConnecting();
            new HardwareChecker().checkBluetoothPermission(new PermissionCallback(this),
                    R.string.hardware_ble_device_bluetooth_permission_failed);
        }
    }

    /**
     * Each SyncRequest event asks the connected device for its records again.
     */
    @Subscribe
    public void onEvent(SyncRequest request) {
        if (request != null) {
            sendSyncCommand();
        }
    }

    /**
     * Starts a connection flow with bleConnecting true, only while the host is active.
     */
    @Subscribe
    public void onEvent(EmptyPayload event) {
        if (isHostActive()) {
            requestBlePermission(true);
        }
    }

    /**
     * Binds the device id through the connector, and the bind result goes to SyncStatusCallback.
     */
    @Subscribe
    public void onEvent(EmptyResponse payload) {
        getOrCreateStatusRequest().bindDevice(device.getId(), new SyncStatusCallback(this, payload));
    }

    /**
     * Every change goes out as HistoryHeadState together with the connectStarted and bleConnecting
     * flags, so subscribers see all three at once.
     */
    private void updateConnected(boolean connected) {
        this.connected = connected;
        EventBus.getDefault().post(new HistoryHeadState(connected, connectStarted, bleConnecting));
    }

    /**
     * 回调基类，字符串结果写入日志
     */
    abstract class BaseCallback<T> implements ResultListener<T> {

        /**
         * String results are logged; other result types are ignored here.
         */
        @Override
        public void onResult2(int status, T result) {
            if (result instanceof String) {
                getLog().debug((String) result);
            }
        }
    }

    /**
     * Permission result handler: on success it starts the Bluetooth connection, and on failure it
     * releases the connectStarted guard so a later request can try again.
     */
    class PermissionCallback implements SmBaseListener<Object> {

        private final DeviceSyncController owner;

        PermissionCallback(DeviceSyncController owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(int status, Object result) {
            // Connects by device id and by device type id as text, with 15 * 1000 as the third
            // argument; connection events arrive at BleConnectCallback.
            owner.getOrCreateStatusRequest().connect(owner.device.getId(), String.valueOf(owner.device.getDeviceTypeId()),
                    15 * 1000, new BleConnectCallback(this));
        }

        @Override
        public void onFailure(int status, Object result) {
            owner.connectStarted = false;
        }

        class BleConnectCallback implements DeviceConnector.ConnectListener {

            private final PermissionCallback permission;

            BleConnectCallback(PermissionCallback permission) {
                this.permission = permission;
            }

            @Override
            public void onStart() {
                // Posts EmptyRequest when the connector reports that connecting has begun.
                EventBus.getDefault().post(new EmptyRequest());
            }

            @Override
            public void onError(int error) {
                // The guard is cleared first so that a later requestBlePermission, including the
                // delayed retry, can start a new flow.
                permission.owner.connectStarted = false;
                if (permission.owner.isHostActive()) {
                    // Any code other than -5 ends the attempt without a retry.
                    if (error != -5) {
                        permission.owner.disconnectBleOnDisconnected();
                    } else {
                        // 错误码-5时断开，等待4秒后重新发起连接
                        permission.owner.bleConnecting = false;
                        permission.owner.disconnectBleOnDisconnected();
                        // DelayEmitter sleeps on an io thread, then RetryConsumer runs on the main
                        // thread and restarts the flow through resetBlePermission.
                        Observable.create(new DelayEmitter(this)).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RetryConsumer(this));
                    }
                }
            }

            /**
             * Stores the device, builds the measure control that matches deviceType, takes its
             * command channel and then runs startConnecting.
             */
            @Override
            public void onConnected(BleDevice bleDevice) {
                // 缓存蓝牙设备信息
                permission.owner.connectStarted = false;
                permission.owner.bleDevice = bleDevice;
                // Keys are compared exactly, and any other type leaves deviceHandler as it was.
                switch (permission.owner.deviceType) {
                    case "TYPE_BLOOD_GLUCOSE":
                        BaseMeasureControl glucoseMeasure = new GlucoseMeasureControl(permission.owner.bleDevice,
                                permission.owner.controlModel);
                        permission.owner.deviceHandler = glucoseMeasure;
                        break;
                    case "TYPE_BLOODOXY":
                        BaseMeasureControl bloodSugarMeasure = new BloodOxygenSyncController(permission.owner.bleDevice,
                                permission.owner.controlModel);
                        permission.owner.deviceHandler = bloodSugarMeasure;
                        break;
                    case "TYPE_BLOODPRESS":
                        BaseMeasureControl bpMeasure = new BloodPressureMeasureControl(permission.owner.bleDevice,
                                permission.owner.controlModel);
                        permission.owner.deviceHandler = bpMeasure;
                        break;
                    case "TYPE_WEIGHT_BODY_FAT_MACHINE":
                        BaseMeasureControl bodyFatMeasure = new WeightMeasureControl(permission.owner.bleDevice,
                                permission.owner.controlModel);
                        permission.owner.deviceHandler = bodyFatMeasure;
                        break;
                    default:
                        break;
                }
                // commandHelper follows deviceHandler and stays null if no handler has ever been
                // set.
                if (permission.owner.deviceHandler != null) {
                    permission.owner.commandHelper = permission.owner.deviceHandler.getDevice();
                }
                // Continues with the clock sync and the delayed info query, which run only while
                // the host is active.
                permission.owner.startConnecting();
            }

            /**
             * Blocks the subscribing io thread for 4000 ms, then emits one item so that
             * RetryConsumer runs.
             */
            class DelayEmitter implements ObservableOnSubscribe<Object> {

                private final BleConnectCallback connectCallback;

                DelayEmitter(BleConnectCallback connectCallback) {
                    this.connectCallback = connectCallback;
                }

                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    SystemClock.sleep(4000L);
                    emitter.onNext(new Object());
                }
            }

            class RetryConsumer implements Consumer<Object> {

                private final BleConnectCallback connectCallback;

                RetryConsumer(BleConnectCallback connectCallback) {
                    this.connectCallback = connectCallback;
                }

                @Override
                public void accept(@NonNull Object o) throws Exception {
                    // Restarts the permission and connection flow; onError already cleared
                    // connectStarted, so the guard lets it through.
                    connectCallback.permission.owner.resetBlePermission();
                }
            }
        }
    }

    class SyncStatusCallback extends BaseCallback<Object> {

        private final DeviceSyncController owner;

        SyncStatusCallback(DeviceSyncController owner, EmptyResponse response) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(int status, Object result) {
            owner.getOrCreateStatusRequest().disconnect();
            throw null;
        }

        @Override
        public void onFailure(int status, Object result) {
            throw null;
        }
    }

    //====================================同步数据====================================//

    class FetchDeviceInfoCallback extends BaseCallback<Object> {

        private final DeviceSyncController owner;

        FetchDeviceInfoCallback(DeviceSyncController owner) {
            this.owner = owner;
        }

        /**
         * Reads the info map, publishes progress and uploads firmware and softVersion when they
         * are present. It always ends with sendSyncCommand, so record sync runs whether or not the
         * info could be read.
         */
        @Override
        public void onSuccess(int status, Object result) {
            try {
                // Only a non-empty Map is processed; any other result skips straight to the sync.
                if (result != null && result instanceof Map && ((Map) result).size() > 0) {
                    Map map = (Map) result;
                    // The cast or unboxing throws when TYPE_1 is missing or not an Integer; the
                    // catch below logs it, and the version upload is skipped. Example: TYPE_1 = 42
                    // is stored and posted, while 150 is neither stored nor posted, though the
                    // version fields are still read.
                    int progress = ((Integer) map.get(DeviceCommand.TYPE_1));
                    if (progress >= 0 && progress <= 100) {
                        owner.progress = progress;
                        EventBus.getDefault().post(new IntResult(owner.progress));
                    }
                    // A missing key gives null, which TextUtils.isEmpty treats as empty, so that
                    // field is left out of the upload.
                    String firware = ((String) map.get(DeviceCommand.TYPE_2));
                    String softVersion = ((String) map.get(DeviceCommand.TYPE_4));
                    List<Parameter> parameters = new ArrayList<>();
                    if (!TextUtils.isEmpty(firware)) {
                        parameters.add(new Parameter("firmware", firware));
                    }
                    if (!TextUtils.isEmpty(softVersion)) {
                        parameters.add(new Parameter("softVersion", softVersion));
                    }
                    // Uploads only when at least one field is set and the device has a non-empty
                    // id; the tag carries this device's request path.
                    if (parameters.size() > 0 && owner.device != null && !TextUtils.isEmpty(owner.device.getId())) {
                        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + owner
                                .device.getId() + "/parametersUpload").build();
                        // The upload runs and reports on io threads; UploadParametersCallback
                        // ignores success and passes failures on to ResponseObserver.
                        owner.historyManager.sendParameterCommand(owner.device.getId(), 0, parameters)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io()).subscribe(new UploadParametersCallback(1, tag));
                    }
                }
            } catch (Exception e) {
                // Any cast or null error in the map ends up here and is swallowed, so the sync
                // below still runs.
                getLog().debug("获取设备信息数据处理错误");
                e.printStackTrace();
            }
            owner.sendSyncCommand();
        }

        @Override
        public void onFailure(int status, Object result) {
            // The failure text is logged only when the result is a String, and the sync is still
            // requested.
            String msg = "";
            if (result != null && result instanceof String) {
                msg = (String) result;
            }
            getLog().debug("获取设备信息失败" + msg);
            owner.sendSyncCommand();
        }

        class UploadParametersCallback extends ResponseObserver<SmBaseEntity> {

            UploadParametersCallback(int requestKey, ObserverTag tag) {
                super(requestKey, tag);
            }

            @Override
            public void onSuccess(SmBaseEntity entity, String message) {

            }

            @Override
            public void onFailed(int statusCode, String errorMessage) {
                super.onFailed(statusCode, errorMessage);
            }
        }
    }

    /**
     * Reports one history upload: on success it posts the uploaded record with the current time as
     * DeviceHistoryHolder, and on failure it does nothing.
     */
    class HistorySaveCallback extends BaseCallback<Object> {

        private final DeviceSyncController owner;
        private final DeviceHistoryInfo info;

        HistorySaveCallback(DeviceSyncController owner, DeviceHistoryInfo info) {
            this.owner = owner;
            this.info = info;
        }

        @Override
        public void onFailure(int status, Object result) {
        }

        @Override
        public void onSuccess(int status, Object result) {
            EventBus.getDefault().post(new DeviceHistoryHolder(info, Calendar.getInstance().getTimeInMillis()));
        }
    }

    /**
     * Queries device info through commandHelper; FetchDeviceInfoCallback then starts the record
     * sync.
     */
    private void fetchDeviceInfo() {
        commandHelper.queryInfo(new FetchDeviceInfoCallback(this));
    }

    /**
     * Synchronized because records arrive from the background executor and share historyCache with
     * fetchMonthHistory. A record whose month is cached is checked against that day's entries and
     * uploaded unless the same millisecond timestamp is already there. A record for an uncached
     * month first loads that month's server history.
     */
    public synchronized void saveRecord(TimedRecord record) {
        // The parameters come from the current measure control, so deviceHandler must still be
        // set.
        List<Parameter> parameters = deviceHandler.buildParameters(record);
        DeviceHistoryInfo param = new DeviceHistoryInfo();
        param.setDeviceId(device.getId());
        param.setTimeStampMs(record.getTimeStampMs());
        param.setParams(parameters);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(record.getTimeStampMs());
        // Both keys come from the record's own time, formatted in the default locale and time
        // zone.
        String month = formatDate(monthFormat, calendar);
        String day = formatDate(dayFormat, calendar);
        Map<String, List<DeviceHistoryInfo>> map = getOrCreateHistoryCache().get(month);
        // An empty month map counts as uncached, so a month with no server history is queried
        // again for each record.
        if (map != null && map.size() > 0) {
            List<DeviceHistoryInfo> data = map.get(day);
            if (data != null && data.size() > 0) {
                // 避免已有的数据重复放入
                for (DeviceHistoryInfo element : data) {
                    // Only an exact millisecond match counts; two records a moment apart on the
                    // same day are both kept.
                    if (element.getTimeStampMs() == record.getTimeStampMs()) {
                        return;
                    }
                }
                // The record joins the cache before the upload below, so a later record with the
                // same timestamp is skipped whatever the upload result.
                data.add(param);
            } else {
                // A Vector is used for the day list, matching the lists built in
                // fetchMonthHistory.
                data = new Vector<>();
                data.add(param);
                map.put(day, data);
            }
            sendParameters(parameters, param);
        } else {
            // The month is loaded and cached, and the record is uploaded from that request's
            // callback.
            fetchMonthHistory(calendar, param, parameters);
        }
    }

    /**
     * Releases resources whatever the initialize call in onStart reports.
     */
    class ResetCallback extends BaseCallback<Object> {

        private final DeviceSyncController owner;

        ResetCallback(DeviceSyncController owner) {
            this.owner = owner;
        }

        @Override
        public void onFailure(int status, Object result) {
            owner.releaseResources();
        }

        @Override
        public void onSuccess(int status, Object result) {
            owner.releaseResources();
        }
    }

    private void fetchMonthHistory(Calendar calendar, final DeviceHistoryInfo record, final List<Parameter> parameters) {
        // startTime is taken from the first day of the record's month. calendar is then moved to the
        // month's last day to get endTime. For example, a record on day 10 of a 30-day month gives a
        // range from the start of day 1 to the end of day 30.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long startTime = TimeUtil.startOfDay(calendar).getTimeInMillis();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        long endTime = TimeUtil.toEndOfDay(calendar).getTimeInMillis();
        // The property names to query are chosen by the device type id.
        List<String> types = DeviceHistoryHelper.getHistoryPropertyNamesById(device.getDeviceTypeId());
        // Computed after calendar has moved to the month's last day, which is still the same
        // month, so the key matches the one saveRecord looked up.
        final String month = formatDate(monthFormat, calendar);
        ObserverTag tag = new ObserverTag.Builder().setTag("")
                .build();
        // The query runs on an io thread, and its result is handled on the main thread.
        historyManager.getDeviceHistoryFiltered(device.getId(), startTime, endTime, types, true, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(tag) {

                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> data, String message) {
                        // added turns true when the server already holds a record with the new
                        // record's exact timestamp.
                        boolean added = false;
                        // Server records grouped by day key; this map replaces any cached map for
                        // the month.
                        Map<String, List<DeviceHistoryInfo>> dateMap = new HashMap<>();
                        for (DeviceHistoryInfo element : data) {
                            if (element.getTimeStampMs() == record.getTimeStampMs()) {
                                added = true;
                            }
                            // A fresh Calendar for each record, because the outer calendar was
                            // moved to the month's end.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(element.getTimeStampMs());
                            String day = formatDate(getDayFormat(), calendar);
                            if (dateMap.containsKey(day)) {
                                List<DeviceHistoryInfo> dayRecords = dateMap.get(day);
                                dayRecords.add(element);
                            } else {
                                List<DeviceHistoryInfo> dayRecords = new Vector<>();
                                dayRecords.add(element);
                                dateMap.put(day, dayRecords);
                            }
                        }
                        // Locked on the controller because saveRecord reads the cache under the
                        // same lock from another thread.
                        synchronized (DeviceSyncController.this) {
                            getOrCreateHistoryCache().put(month, dateMap);
                        }
                        // Uploads only when the server lacks this timestamp.
                        if (!added) {
                            sendParameters(parameters, record);
                        }
                    }

                    // On failure nothing is cached or uploaded, and the next record for the same
                    // month starts a new query.
                    @Override
                    public void onFailed(int statusCode, String errorMessage) {
                        super.onFailed(statusCode, errorMessage);
                    }
                });
    }

    private static SimpleDateFormat getDayFormat() {
        return dayFormat;
    }

    /**
     * Locks the given formatter because SimpleDateFormat keeps mutable state and both formatters
     * are static.
     */
    private static String formatDate(SimpleDateFormat format, Calendar calendar) {
        synchronized (format) {
            return format.format(calendar.getTime());
        }
    }

    /**
     * Uploads the record's parameters through the connector; HistorySaveCallback posts the record
     * once the upload succeeds.
     */
    private void sendParameters(List<Parameter> parameters, DeviceHistoryInfo record) {
        getOrCreateStatusRequest().uploadHistoryParameters(device.getId(), parameters, 1,
                new HistorySaveCallback(this, record));
    }

    /**
     * Cancels any pending connect and drops the connector and device objects.
     * getOrCreateStatusRequest builds a fresh connector on next use, while sendSyncCommand and
     * saveRecord need a new connection first.
     */
    private void releaseResources() {
        if (statusRequest != null) {
            statusRequest.cancelConnect();
            statusRequest = null;
        }
        if (commandHelper != null) {
            commandHelper = null;
        }
        if (deviceHandler != null) {
            deviceHandler = null;
        }
        if (bleDevice != null) {
            bleDevice = null;
        }
    }
}
