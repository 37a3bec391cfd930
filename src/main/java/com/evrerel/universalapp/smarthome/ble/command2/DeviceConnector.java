/*
 * Holds the state of one Bluetooth device connection and the operations on it. connect queues a
 * ConnectTask, which scans with DiscoveryCallback and opens a DeviceCommand; BindCallback and
 * LoginCallback2 then report to the ConnectListener through notifyCode and notifyConnected. Its
 * public fields are shared between the caller, the task thread, the scan callbacks and
 * cancelConnect. bindDevice needs a device or command left by a connection, and uploadHistory
 * posts parameters over HTTP on the io scheduler.
 */
package com.evrerel.universalapp.smarthome.ble.command2;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.ble.ByteUtils2;
import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand;
import com.evrerel.universalapp.smarthome.ble.protocol.BleFrameUtils;
import com.evrerel.universalapp.smarthome.guide.discoverdevice.DeviceDiscoverer;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceConnector {
    public static final Logger2 log = Logger2.getLogger(DeviceConnector.class.getSimpleName());

    public IotDevice iotDevice;
    public SmDeviceHttpManager httpManager;
    public BleDevice bleDevice;
    /**
     * Search id returned by startSearch, not the deviceId passed to connect, which
     * DiscoveryCallback keeps as its own field.
     */
    public String deviceId;
    /**
     * Set by the scan callbacks or cancelConnect to end ConnectTask's polling loop.
     */
    public boolean scanDone;
    public String deviceName;
    public String macAddress;
    /**
     * Read by ConnectTask only after its polling loop ends.
     */
    public boolean cancelled = false;
    /**
     * Created by ConnectTask or bindDevice and closed and cleared by cancelConnect.
     */
    public DeviceCommand command;

    public DeviceConnector(LoadingView loadingView, String name) {
        httpManager = new SmDeviceHttpManager(loadingView);
        this.deviceName = "";

        // For a name "X-Y-112233445566", deviceName becomes "CMBY-5566" and macAddress
        // "11:22:33:44:55:66".
        String[] split = name.split("-");
        if (split.length >= 3) {
            String macPart = split[2];
            // Needs at least four characters in the third segment; otherwise deviceName stays
            // empty.
            if (macPart.length() >= 4) {
                this.deviceName = "CMB" + split[1] + "-" + macPart.substring(macPart.length() - 4);
            }
            // macAddress is set only when the third segment has exactly 12 characters, split into
            // six colon-joined pairs; otherwise it stays null.
            if (macPart.length() == 12) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    builder.append(split[2].substring(i * 2, i * 2 + 2));
                    if (i != 5) {
                        builder.append(":");
                    }
                }
                this.macAddress = builder.toString();
            }
        }
    }

    public void bindDevice(String passId, final ResultListener<Object> callback) {
        // Reports failure code 1 when no connection has left a device or a command behind.
        if (bleDevice == null && command == null) {
            callback.onFailure(1, null);
            return;
        }

        if (command == null) {
            command = new DeviceCommand(bleDevice);
        }
        // Sends the logged-in user's pass id together with the given passId.
        command.sendCredentialsAlt(UserInfo2.getInstance().getPassId(), passId, callback);
    }

    /**
     * onStart runs on the caller's thread before the task is queued; later listener calls from
     * ConnectTask come from the executor thread.
     */
    public void connect(String spec, String deviceId, int timeout, ConnectListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        AppExecutors.execute(new ConnectTask(this, spec, deviceId, timeout, listener));
    }

    public final void notifyCode(int code, ConnectListener listener) {
        if (listener != null) {
            listener.onError(code);
        }
    }

    public final void notifyConnected(ConnectListener listener) {
        if (listener != null) {
            listener.onConnected(bleDevice);
        }
    }

    public void uploadHistoryParameters(String domainId, List<Parameter> parameters, int isRemove, final ResultListener<Object> callback) {
        log.debug("开始上传设备历史数据");
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + domainId + "/parametersUpload").build();
        // Both subscription and observation use the io scheduler, so the callback runs on an io
        // thread.
        httpManager.sendParameterCommand(domainId, isRemove, parameters)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmBaseEntity>(1, tag) {

                    @Override
                    public void onSuccess(SmBaseEntity result, String msg) {
                        DeviceConnector.log.debug("上传设备历史数据成功");
                        SmBaseListener listener = callback;
                        if (listener != null) {
                            // Success is reported as type 0 with a null param.
                            listener.onSuccess(0, null);
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        super.onFailed(resultCode, resultMsg);
                        DeviceConnector.log.debug("上传设备历史数据失败");
                    }
                });
    }

    public void uploadHistory(String domainId, List<Parameter> parameters, ResultListener<Object> callback) {
        // Passes 0 as isRemove.
        uploadHistoryParameters(domainId, parameters, 0, callback);
    }

    public void cancelConnect() {
        // Set before the scan is stopped, so that when ConnectTask's loop ends it returns without
        // reporting not found.
        cancelled = true;
        if (command != null) {
            command.close();
            command = null;
        }
        // A search is stopped only when one has returned an id.
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceDiscoverer.getInstance().stopSearch(deviceId);
            scanDone = true;
        }
    }

    public void disconnect() {
        if (command != null) {
            command.disconnect();
        }
    }

    public boolean hasValidDevice() {
        // True when either the MAC parsed from the name or the current bleDevice passes its check.
        return ByteUtils2.isValidAddress(macAddress) || ByteUtils2.isValidDevice(bleDevice);
    }

    public class DiscoveryCallback extends DeviceDiscoverer.ScanTask {
        public String deviceId;
        public String targetSpec;

        public DiscoveryCallback(String deviceId, String targetSpec, int timeout) {
            super(4, timeout, true);
            this.deviceId = deviceId;
            this.targetSpec = targetSpec;
        }

        @Override
        public boolean v2BleDeviceRule(BleDevice device) {
            String address = BleFrameUtils.getMacFromScanRecord(device);
            int code = BleFrameUtils.getRegisterStatus(device);
            // Only devices whose register status is 2 are accepted; an empty targetSpec accepts
            // all of them.
            if (2 == code) {
                // Only the last four characters of the MAC are compared
                if (!TextUtils.isEmpty(targetSpec)
                        && !targetSpec.substring(targetSpec.length() - 4)
                        .equals(address.substring(address.length() - 4))) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean isSpecifiedDevice(String deviceId) {
            // Matches against the deviceId given to connect.
            return deviceId.equals(this.deviceId);
        }

        @Override
        public void onScanning(IotDevice device) {
            // The first device reported is taken, and the search is stopped through the
            // connector's search id, since this class's own deviceId field hides it.
            DeviceConnector.this.iotDevice = device;

            DeviceDiscoverer.getInstance().stopSearch(DeviceConnector.this.deviceId);
            scanDone = true;
        }

        @Override
        public void onResult(boolean success, List<IotDevice> devices) {
            // A failed result leaves scanDone false, so the loop then waits for another event.
            if (success) {
                scanDone = true;
            }
        }
    }

    public interface ConnectListener {
        void onStart();

        void onError(int code);

        void onConnected(BleDevice device);
    }

    /**
     * Inner class, so each subclass must be built with a DeviceConnector as its enclosing
     * instance; onResult2 only logs String params.
     */
    public abstract class MessageCallback<T> implements ResultListener<T> {
        @Override
        public void onResult2(int type, T param) {
            if (param instanceof String) {
                log.debug((String) param);
            }
        }
    }
}
