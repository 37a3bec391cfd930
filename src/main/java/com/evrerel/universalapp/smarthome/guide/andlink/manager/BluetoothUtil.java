/*
 * Wraps the shared BleManager to scan for devices, turn scan results into IotDevice objects,
 * connect and write data, and check that Bluetooth is usable. initBleClient configures BleManager
 * and registers a state receiver once; scanDevices and ensureBluetoothEnabledWithDialog call it
 * themselves when BLE is not yet available, and restartScan calls it before every scan.
 * scanIotDevices runs scanDevices and passes each device through parseIotDevice, which picks a
 * parser by name prefix and drops devices it cannot parse. ensureBluetoothEnabledWithDialog checks
 * permissions, then adapter state, and on failure asks the user to act and returns false, so
 * callers must check again later.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.ble.protocol.BleFrameUtils;
import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.bleclient.BleManager;
import com.evrerel.universalapp.smarthome.bleclient.callback.ConnectCallback;
import com.evrerel.universalapp.smarthome.bleclient.callback.ScanCallback;
import com.evrerel.universalapp.smarthome.bleclient.callback.WriteCallback;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothUtil {

    public static final Logger2 LOG = Logger2.getLogger(BluetoothUtil.class.getSimpleName());

    public Context context = AppContextHolder.getInstance().getAppContext();

    public static BluetoothUtil instance;

    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static BluetoothUtil getInstance() {
        if (instance == null) {
            synchronized (BluetoothUtil.class) {
                if (instance == null) {
                    instance = new BluetoothUtil();
                }
            }
        }
        return instance;
    }

    private boolean stateReceiverRegistered;

    /**
     * stateReceiver is registered on the app context only on the first call. restartScan calls
     * this every time.
     */
    public void initBleClient(int maxConnectCount, int reConnectCount, int reConnectInterval) {
        // BleManager is initialised and reconfigured on every call, while the receiver
        // registration below runs only once per instance.
        BleManager.getInstance().init(context);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(reConnectCount, reConnectInterval)
                .setMaxConnectCount(maxConnectCount);
        if (!stateReceiverRegistered) {
            context.registerReceiver(stateReceiver, createStateFilter());
            stateReceiverRegistered = true;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the caller passes the application context, and
     * Android rejects starting an activity from a non-activity context without it; a null context
     * is a no-op.
     */
    public void openBluetoothSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Tries to initialise BleManager with default settings when BLE is unavailable, then checks
     * again, so a failure reports either the manager-unavailable message or the Bluetooth-off
     * message.
     */
    public void scanDevices(ScanListener listener) {
        if (!isBleAvailable()) {
            initBleClient(10000, 3, 3000);
        }
        if (isBleAvailable()) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                LOG.debug("扫描蓝牙：开始");
                BleManager.getInstance().scan(new ScanCallback() {
                    @Override
                    public void onScanStarted(boolean b) {

                    }

                    @Override
                    public void onScanFinished(List<BleDevice> list) {
                        listener.onResult(list);
                    }

                    @Override
                    public void onLeScan(BleDevice bleDevice) {
                        listener.onDevice(bleDevice);
                    }

                    @Override
                    public void onScanning(BleDevice bleDevice) {
                        listener.onDevice(bleDevice);
                    }
                });
            } else {
                listener.onFailed(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_bluet_is_close_tip));
            }
        } else {
            listener.onFailed(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_bluet_manager_is_close_tip));
        }
    }

    public void disconnectDevice(BleDevice bleDevice) {
        // Disconnect is skipped without a manager; nothing reports back to the caller either way.
        if (BleManager.getInstance() != null) {
            LOG.debug("开始断开蓝牙设备");
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    public void connectAndWrite(BleDevice bleDevice, String xId, String from, String content, @NonNull final IResultListener listener) {
        LOG.debug("开始连接蓝牙设备");
        // The 20-byte packet size fits the default 23-byte ATT MTU minus its 3-byte header, so no
        // MTU request is needed; it is set again before the write in case it was changed
        // meanwhile.
        BleManager.getInstance().setPacketSize(20).connect(bleDevice, new ConnectCallback() {
            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                getLogger().debug("连接蓝牙设备成功");
                BleManager.getInstance().setPacketSize(20).write(bleDevice, xId, from, content.getBytes(), new WriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        getLogger().debug("已发送数据 " + current + "/" + total + " :" + new String(justWrite));
                        // Success is reported once, when the last packet (current equals total)
                        // has been written.
                        if (current == total) {
                            getLogger().debug("发送数据成功");
                            listener.onSuccess("send.message.to.ble.device.success", null);
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        getLogger().debug("发送数据失败 " + exception.toString());
                        listener.onFailed("send.message.to.ble.device.failed", null);
                    }
                });
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                getLogger().debug("连接蓝牙设备失败");
                listener.onFailed("connect.ble.device.failed", null);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnect, BleDevice bleDevice, BluetoothGatt gatt, int status) {

            }

            @Override
            public void onStartConnect() {

            }
        });
    }

    /**
     * Filters scan results down to parseable IoT devices, both while scanning and in the final
     * list.
     */
    public void scanIotDevices(ScanIotDevicesListener listener) {
        scanDevices(new ScanListener() {
            @Override
            public void onDevice(BleDevice bleDevice) {
                IotDevice device = parseIotDevice(bleDevice);
                if (device != null) {
                    listener.onScanning(device);
                }
            }

            @Override
            public void onResult(List<BleDevice> scanResultList) {
                getLogger().debug("扫描蓝牙：收到onResult");
                List<IotDevice> result = new ArrayList<>();
                // Iterates over a copy so the loop is not disturbed if the scan list is changed
                // while it runs.
                List<BleDevice> clone = new ArrayList<>(scanResultList);
                for (BleDevice bleDevice : clone) {
                    IotDevice device = parseIotDevice(bleDevice);
                    if (device != null) {
                        result.add(device);
                    }
                }
                listener.onResult(result);
            }

            @Override
            public void onFailed(String err) {
                listener.onFailed(err);
            }
        });
    }

    /**
     * Receives devices one at a time during a scan, the full list at the end, or a readable error
     * message.
     */
    public interface ScanListener {
        void onDevice(BleDevice bleDevice);

        void onResult(List<BleDevice> scanResultList);

        void onFailed(String err);
    }

    /**
     * Uses the default title and description and always shows the dialog when Bluetooth is off.
     */
    public boolean ensureBluetoothEnabled(Activity activity) {
        return ensureBluetoothEnabledWithDialog(activity, R.string.hardware_dialog_open_bluetooth_title, R.string.hardware_dialog_open_bluetooth_description, true);
    }

    public boolean ensureBluetoothEnabledWithPrompt(Activity activity, boolean isPrompt) {
        return ensureBluetoothEnabledWithDialog(activity, R.string.hardware_dialog_open_bluetooth_title, R.string.hardware_dialog_open_bluetooth_description, isPrompt);
    }

    /**
     * 判断手机蓝牙是否打开
     *
     * @return true：已经打开，false：没打开
     */
    public boolean ensureBluetoothEnabledWithDialog(Activity activity, int title, int description, boolean isPrompt) {
        if (activity == null) {
            return false;
        }

        // Missing permissions are requested with request code 1 and the method returns false; the
        // answer arrives in the activity's onRequestPermissionsResult, after which the caller must
        // call again.
        if (!PermissionUtils.hasPermissions(activity, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    1);
            return false;
        }
        if (!isBleAvailable()) {
            initBleClient(10000, 3, 3000);
        }


        // With isPrompt false a disabled adapter just yields false, with no dialog shown.
        if (!BluetoothUtil.getInstance().isBluetoothEnabled() && !isPrompt) {
            return false;
        }

        if (!BluetoothUtil.getInstance().isBluetoothEnabled()) {

            // No dialog is shown on an activity that is already finishing.
            if(activity.isFinishing()){
                return false;
            }

            final Context context = AppContextHolder.getInstance().getAppContext();

            if (context == null) {
                return false;
            }


            Resources resource = context.getResources();

            // The dialog does not block: the method returns false at once, and the confirm button
            // only opens the Bluetooth settings screen, so the caller must check again when the
            // user returns.
            SmarthomeDialogs.showConfirmDialog(activity, resource.getString(title), resource.getString(description), null, resource.getString(R.string.hardware_go_set), null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BluetoothUtil.this.openBluetoothSettings(context);
                }
            }).show();

            return false;
        }
        return true;
    }

    /**
     * Builds an IotDevice from the advertised name, e.g. "CMBLINK-12345-ab12" splits into three
     * parts with an all-digit middle and a 4-character tail, giving an IotDevice with id "12345",
     * the device's MAC and a BluetoothDevice built from "ab12"; a name like "CMBLINK-12a-ab12"
     * returns null.
     */
    public final IotDevice parseIotDevice(BleDevice bleDevice) {

        String name = bleDevice.getName();

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // CMBLINK is checked before CMB because it also starts with CMB; a CMBLINK name that fails
        // the pattern returns null rather than falling through to BleFrameUtils.
        if (name.startsWith("CMBLINK")) {
            String[] strArray = name.split("-");
            if (strArray.length == 3 && TextUtils.isDigitsOnly(strArray[1])&&strArray[2].length()==4) {
                return new IotDevice<IotDevice.BluetoothDevice>(4,
                        strArray[1],
                        bleDevice.getMac(),
                        new IotDevice.BluetoothDevice(strArray[2],bleDevice,"v1"));
            }
        } else if (name.startsWith("CMB")) {
            return BleFrameUtils.parseIotDevice(bleDevice);
        }

        return null;
    }

    /**
     * Passes its three values unchanged to initBleClient as max connect count, reconnect count and
     * reconnect interval, then starts the scan.
     */
    public void restartScan(int timeout, int reScan, int interval) {
        initBleClient(timeout, reScan, interval);
        BleManager.getInstance().startScan();
    }

    /**
     * Ceiling division of the payload's byte length by the current packet size, e.g. 45 bytes at
     * 20 per packet gives 2 full packets plus 5 bytes, so "size:3"; getMtuSize must not return 0.
     */
    public String formatPacketCount(String src) {
        byte[] data = src.getBytes();
        int totalSize = data.length;
        int mtuSize = getMtuSize();
        int size = totalSize / mtuSize;
        int dismiss = totalSize % mtuSize;
        size = size + (dismiss == 0 ? 0 : 1);
        return "size:" + size;
    }

    public int getMtuSize() {
        // Falls back to 20 bytes when no manager exists.
        return BleManager.getInstance() != null ? BleManager.getInstance().getPacketSize() : 20;
    }

    public boolean isBluetoothEnabled() {
        return BleManager.getInstance() != null && BleManager.getInstance().isBluetoothEnabled();
    }

    public boolean isBleAvailable() {
        return BleManager.getInstance() != null && BleManager.getInstance().isBleAvailable();
    }

    /**
     * Only adapter state changes are matched, which is all stateReceiver handles.
     */
    public final IntentFilter createStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    /**
     * Logs each adapter state change and does nothing else; a missing EXTRA_STATE reads as 0,
     * which matches no case.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getLogger().debug("onReceive---------");
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (blueState) {
                            case BluetoothAdapter.STATE_TURNING_ON:
                                getLogger().debug("onReceive---------STATE_TURNING_ON");
                                break;
                            case BluetoothAdapter.STATE_ON:
                                getLogger().debug("onReceive---------STATE_ON");
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                getLogger().debug("onReceive---------STATE_TURNING_OFF");
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                getLogger().debug("onReceive---------STATE_OFF");
                                break;
                        }
                        break;
                }
            } else {
                getLogger().debug("receive null intent");
            }
        }
    };

    public void startDefaultScan() {
        // Uses the same defaults that scanDevices and ensureBluetoothEnabledWithDialog pass to
        // initBleClient.
        restartScan(10000, 3, 3000);
    }


    public void stopScan() {

        // Skipped when BLE is unavailable; any exception from stopping is printed and swallowed,
        // so the caller never sees it.
        if (isBleAvailable()) {
            try {
                LOG.debug("扫描蓝牙：结束");
                BleManager.getInstance().stopScan();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Static accessor the anonymous callbacks use to log through the class logger.
     */
    public static Logger2 getLogger() {
        return LOG;
    }
}
