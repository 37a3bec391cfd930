/*
 * Drives a door lock over a local BLE link and mirrors its connection state into the activity's
 * UI. connect() reuses a device the connector already holds; otherwise it checks the Bluetooth
 * permission, opens a connection and builds a RecordQueryCommand for it. With defaultCallback, a
 * fresh connection starts a chain of callbacks: device info and battery, then normal records, then
 * an upload of those records, then alarm records and their upload. Each step starts in the
 * previous step's callback, so the order is fixed. The online flag changes only through
 * setConnected, which also refreshes the UI.
 */
package com.evrerel.universalapp.smarthome.devices.lock.presenter;

import android.text.TextUtils;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.command2.DeviceConnector;
import com.evrerel.universalapp.smarthome.ble.command2.RecordQueryCommand;
import com.evrerel.universalapp.smarthome.health.EmptyResponse;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.state.DeviceState;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.guide.devicedata.HardwareChecker;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for a lock that is controlled locally over BLE.
 */
public class BleLockPresenter extends BaseLockPresenter {

    /**
     * Tagged with the simple class name.
     */
    private static final Logger2 LOG = Logger2.getLogger(BleLockPresenter.class.getSimpleName());

    /**
     * Created lazily by getBleManager for the current deviceId; onStart cancels it and sets it to
     * null, so the next call builds a fresh connector.
     */
    private DeviceConnector bleManager;
    /**
     * Assigned only when a connection succeeds in connect(), so it stays null until then;
     * fetchDeviceInfo, fetchLogs and AlarmFetchCallback use it without a null check, while
     * unlockWithKey checks it first.
     */
    private RecordQueryCommand bleConnection;
    /**
     * Read by isConnected and onDestroy; it always holds the last value passed to setConnected.
     */
    private boolean online;
    /**
     * Battery percentage, null until DeviceInfoCallback parses a reading, then kept within 0 to
     * 100.
     */
    private Float battery;

    public BleLockPresenter(int apartment, String gateway, LockControlActivity activity,ControlModel controlModel) {
        super(apartment, gateway, activity,controlModel);
    }

    /**
     * Marks the lock offline at once, then on the main thread hides progress and offers a retry,
     * which reconnects with defaultCallback so the info and log chain runs again.
     */
    private void showConnectFailedDialog() {
        setConnected(false);
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                // The dialog is skipped when the activity is gone or finishing.
                if(activity != null && activity.getActivity() != null && !activity.getActivity().isFinishing()) {
                    SmarthomeDialogs.showConfirmDialog(activity.getActivity(), "蓝牙连接失败", "连接失败，请重试", activity.getString(R.string.hardware_cancel), activity.getString(R.string.hardware_retry), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            connect(defaultCallback);
                        }
                    }).show();
                }
            }
        });
        // Runs on the calling thread, so it can run before the posted dialog code.
        getBleManager().cancelConnect();
    }

    private void onConnected() {
        hideProgress();
        setConnected(true);
    }

    private DeviceConnector getBleManager() {
        if(bleManager == null) bleManager = new DeviceConnector(activity, deviceId);
        return bleManager;
    }

    /**
     * Needs a prior successful connect, because bleConnection is used unchecked.
     */
    private void fetchDeviceInfo() {
        bleConnection.queryInfo(new DeviceInfoCallback());
    }

    private void fetchLogs() {
        // The page query's result goes to NormalLogCallback, which starts the upload and alarm
        // steps.
        bleConnection.queryPage(0, 0, new NormalLogCallback());
    }

    @SuppressWarnings("ConstantConditions")
    private void connect(final LockCallback<Object> callback) {
        if(getBleManager().hasValidDevice()) {
            setConnected(true);
        } else {
            setConnected(false);
            // If the permission check fails, nothing happens: online stays false and the callback
            // is not called.
            new HardwareChecker().checkBluetoothPermission(new SmBaseListener<Object>() {
                @Override
                public void onSuccess(int code, Object item) {
                    // Passes deviceId, the device type id as a string, and 10000 to the
                    // connector's connect call.
                    getBleManager().connect(deviceId, String.valueOf(deviceTypeId), 10000, new DeviceConnector.ConnectListener() {
                        @Override
                        public void onStart() {
                            showProgress("正在连接设备");
                        }

                        @Override
                        public void onError(int errorCode) {
                            showConnectFailedDialog();
                            // Failure is reported with code 1 after the retry dialog is set up.
                            if(callback != null) callback.onFailure(1, null);
                        }

                        @Override
                        public void onConnected(BleDevice bleDevice) {
                            // Each successful connection replaces the command object, so later
                            // queries use the newest BLE device.
                            bleConnection = new RecordQueryCommand(bleDevice);
                            BleLockPresenter.this.onConnected();
                            if(callback != null) callback.onSuccess(0, null);
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, Object item) {

                }
            }, R.string.hardware_ble_device_bluetooth_permission_failed);
        }
    }

    /**
     * Base for every callback here; its onResult2 only logs String responses, and subclasses
     * supply onSuccess and onFailure.
     */
    public abstract class LockCallback<T> implements ResultListener<T> {
        @Override
        public void onResult2(int result, T response) {
            if (response instanceof String) {
                LOG.debug((String) response);
            }
        }
    }

    class NormalLogCallback extends LockCallback<Object> {

        @Override
        public void onSuccess(int result, final Object response) {
            try {
            if (response instanceof List){
                // Unchecked cast; if an element is not a DeviceState, the ClassCastException comes
                // up inside uploadLogs and is caught below.
                List<DeviceState> list = (List<DeviceState>) response;
                LOG.debug("获取所有普通日志信息成功：" + list.size());
                // Alarm records are queried only after this upload reports success. A response
                // that is not a List ends the chain here.
                uploadLogs(list, new AlarmFetchCallback());
            }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorCode, Object msg) {
            LOG.debug("获取所有普通日志信息失败");
        }
    }

    class AlarmFetchCallback extends LockCallback<Object> {

        @Override
        public void onSuccess(int result, final Object response) {
            // The upload result is ignored; a failed upload stops the chain silently.
            bleConnection.queryRange(0, 0, new AlarmLogCallback());
        }

        @Override
        public void onFailure(int errorCode, Object msg) {

        }
    }

    class AlarmLogCallback extends LockCallback<Object> {

        @Override
        public void onSuccess(int result, final Object response) {
            try {
                if(response instanceof List){
                    List<DeviceState> list = (List<DeviceState>) response;
                    LOG.debug("获取所有告警日志成功");
                    // A null callback makes this the last step of the chain.
                    uploadLogs(list,null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorCode, Object msg) {
            LOG.debug("获取所有告警日志失败");
        }
    }

    class DeviceInfoCallback extends LockCallback<Object> {

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int result, Object response) {
            try {
                // An empty or non-map response leaves battery unchanged, but logs are still
                // fetched below.
                if(response instanceof Map && ((Map<String, Object>) response).size() > 0) {
                    // Unboxing a missing key throws NullPointerException, which the catch below
                    // handles.
                    int i = (int) ((Map<String, Object>) response).get(DeviceCommand.TYPE_1);
                    // Clamps the reading, for example -3 becomes 0 and 120 becomes 100.
                    i = i >= 0 ? i : 0;
                    i = i > 100 ? 100 : i;
                    battery = (float) i;
                    activity.updateUI();
                }
            } catch (Exception e) {
                LOG.debug("获取设备信息数据处理错误");
                e.printStackTrace();
            }
            // Called on both paths so that log fetching follows device info even when parsing
            // fails.
            fetchLogs();
        }

        @Override
        public void onFailure(int errorCode, Object msg) {
            LOG.debug("获取设备信息失败" + (msg instanceof String ? ((String) msg) : ""));
            fetchLogs();
        }
    }

    /**
     * Passes a successful connection on to the listener with code 0; a connection failure is not
     * passed on.
     */
    private class ConnectResultCallback extends LockCallback<Object> {

        private final SmBaseListener listener;

        ConnectResultCallback(SmBaseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int result, Object response) {
            if(listener != null) {
                listener.onSuccess(0, null);
            }
        }

        @Override
        public void onFailure(int errorCode, Object msg) {

        }
    }

    /**
     * Type of defaultCallback; after a fresh connection it starts the device-info step.
     */
    class ConnectSuccessCallback extends LockCallback<Object> {

        @Override
        public void onSuccess(int result, Object response) {
            fetchDeviceInfo();
        }

        @Override
        public void onFailure(int errorCode, Object msg) {

        }
    }

    class UnlockCallback extends LockCallback<Object> {

        @Override
        public void onSuccess(int result, Object response) {
            LOG.debug("开锁成功");
            activity.showToast("开锁成功");
        }

        @Override
        public void onFailure(int errorCode, Object msg) {
            LOG.debug("开锁失败");
            activity.showToast("开锁失败");
        }
    }

    class StatusEventCallback extends LockCallback<Object> {

        /**
         * The event argument is not kept, and both results are ignored.
         */
        public StatusEventCallback(EmptyResponse response) {
        }

        @Override
        public void onSuccess(int result, Object response) {

        }

        @Override
        public void onFailure(int errorCode, Object msg) {

        }
    }

    /**
     * Turns records that are not yet transferred (isOnline false) into Parameters: signal 1 maps
     * to "unlockWay", signal 2 maps to "unlockException", and any other signal is dropped. For
     * example, signals 1 (transferred), 2 and 5 give one "unlockException" entry whose value is
     * the record's level. If no entry is left, the callback is told of success directly, so the
     * chain continues.
     */
    private void uploadLogs(List<DeviceState> logs, ResultListener<Object> callback) {
        // Used only to format times in the debug line below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        List<Parameter> parameters = new ArrayList<>();
        for (DeviceState log : logs) {
            LOG.debug("time=" + format.format(new Date(log.getTimestamp())) + ", type=" + log.getSignal() + ", unlock way=" + log.getLevel() + ", is transferred=" + log.isOnline());
            if(!log.isOnline()) {
                String parameterId = "";
                // record type 1 is reported as unlock way, type 2 as unlock exception
                switch (log.getSignal()) {
                    case 2:
                        parameterId = "unlockException";
                        break;

                    case 1:
                        parameterId = "unlockWay";
                        break;

                    default:
                }
                if(!TextUtils.isEmpty(parameterId)) {
                    parameters.add(new Parameter(parameterId, "0", String.valueOf(log.getLevel()), "", log.getTimestamp()));
                }
            }
        }
        if(parameters.size() > 0) {
            getBleManager().uploadHistory(deviceId, parameters, callback);
        } else if (callback != null) {
            callback.onSuccess(0, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Brings online into line with whether the connector still holds a valid device before the
        // presenter goes away.
        if(getBleManager().hasValidDevice() && !online) {
            setConnected(true);
        } else if(!getBleManager().hasValidDevice() && online) {
            setConnected(false);
        }
        // Unregistered only if registered, because unregistering an unregistered subscriber is not
        // needed.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        // Drops any connector and pending connection, so a later connect starts from a new
        // DeviceConnector.
        super.onStart();
        if(bleManager != null) {
            bleManager.cancelConnect();
            bleManager = null;
        }
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reconnects with the default chain unless the agreement still has to be shown.
        if(!shouldShowAgreement()) {
            connect(defaultCallback);
        }
    }

    private void setConnected(boolean connected) {
        online = connected;
        activity.updateUI();
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return online;
    }

    @Override
    public String getOfflineText() {
        return getResString(R.string.hardware_ble_local_lock_offline);
    }

    @Override
    public String getOnlineText() {
        return getResString(R.string.hardware_ble_local_lock_online);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void unlock(final SmBaseListener<Object> listener) {
        // Without a command object or valid device, success reaches the listener only after a
        // fresh connection, through ConnectResultCallback.
        if (bleConnection == null || !getBleManager().hasValidDevice()) {
            connect(new ConnectResultCallback(listener));
        } else {
            if(listener != null) {
                listener.onSuccess(0, null);
            }
        }
    }

    @Override
    public void unlockWithKey(String key) {
        // Reads the field once; with no connection it returns without feedback, and otherwise
        // UnlockCallback shows the result as a toast.
        RecordQueryCommand command = bleConnection;
        if(command == null) return;
        command.queryByName(key, new UnlockCallback());
    }

    @Override
    public Float getBattery() {
        return battery;
    }

    /**
     * EventBus handler; each EmptyResponse event triggers a bindDevice call for deviceId whose
     * result is ignored.
     */
    @Subscribe
    public void onEvent(EmptyResponse r) {
        getBleManager().bindDevice(deviceId, new StatusEventCallback(r));
    }

    /**
     * Shared by onStop, onDestroyView and the retry dialog; field initialisers run during
     * construction, so it is set before those can run.
     */
    private final LockCallback<Object> defaultCallback = new ConnectSuccessCallback();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reconnects with the default chain, which also refreshes battery and logs after a fresh
        // connection.
        connect(defaultCallback);
    }
}
