/*
 * Connects to a BLE device, writes a string payload to it and reports the outcome through an
 * IResultListener. connectAndWrite starts a chain of nested callbacks: connect, then request an
 * MTU of 200, then write in packets capped by the granted MTU. After the last packet it looks for
 * the service holding a fixed characteristic, enables notifications on it and reports success. A
 * later notification carrying JSON with respCode "1" is reported again as "qlink/regist" with the
 * device type and id. connectAndWriteNow skips the MTU and notify steps and writes in 20-byte
 * packets, and each nested callback reaches the request data through the field pointing at its
 * outer callback.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.bleclient.BleManager;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothHuaWeiUtil {

    public static final Logger2 LOG = Logger2.getLogger(BluetoothHuaWeiUtil.class.getSimpleName());

    public Context context = AppContextHolder.getInstance().getAppContext();

    public static BluetoothHuaWeiUtil instance;

    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static BluetoothHuaWeiUtil getInstance() {
        if (instance == null) {
            synchronized (BluetoothHuaWeiUtil.class) {
                if (instance == null) {
                    instance = new BluetoothHuaWeiUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Counts packets by ceiling division of the payload's default-charset byte length by a fixed
     * 160, e.g. 330 bytes gives 2 full packets plus a 10-byte remainder, so "size:3", while an
     * empty string gives "size:0".
     */
    public String formatPacketCount(String src) {
        byte[] data      = src.getBytes();
        int    totalSize = data.length;
        int    mtuSize   = 160;
        int    size      = totalSize / mtuSize;
        int    dismiss   = totalSize % mtuSize;
        size = size + (dismiss == 0 ? 0 : 1);
        return "size:" + size;
    }

    /**
     * Returns as soon as the connect is requested; all results reach the listener later, from the
     * nested callbacks, and a full success can reach it twice (send, then registration).
     */
    public void connectAndWrite(BleDevice bleDevice, String xId, String from, String content, @NonNull final IResultListener listener) {
        LOG.debug("开始连接蓝牙设备");
        BleManager.getInstance().connect(bleDevice, new HuaWeiConnectCallback(this, listener, content, xId, from));
    }

    /**
     * Writes right after connecting in 20-byte packets, with no MTU request and no notification
     * setup, so the listener gets at most one success.
     */
    public void connectAndWriteNow(BleDevice bleDevice, String xId, String from, String content, @NonNull final IResultListener listener) {
        LOG.debug("开始连接蓝牙设备");
        BleManager.getInstance().connect(bleDevice, new com.evrerel.universalapp.smarthome.bleclient.callback.ConnectCallback() {
            @Override
            public void onDisConnected(boolean isActiveDisConnect, BleDevice bleDevice, BluetoothGatt gatt, int status) {

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                getLogger().debug("连接蓝牙设备成功");
                BleManager.getInstance().setPacketSize(20).write(bleDevice, xId, from, content.getBytes(), new com.evrerel.universalapp.smarthome.bleclient.callback.WriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        getLogger().debug("已发送数据 " + current + "/" + total + " :" + new String(justWrite));
                        // The write callback fires once per packet, so success is reported only
                        // when the last packet (current equals total) is written.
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
            public void onStartConnect() {

            }
        });
    }

    /**
     * Holds the listener and the request data so the MTU, write and notify callbacks nested inside
     * it can reach them through their connectCallback fields.
     */
    class HuaWeiConnectCallback extends com.evrerel.universalapp.smarthome.bleclient.callback.ConnectCallback {

        BluetoothHuaWeiUtil owner;

        IResultListener listener;

        String content;
        String xId;
        String from;

        HuaWeiConnectCallback(BluetoothHuaWeiUtil owner, IResultListener listener, String content, String xId, String from) {
            this.owner = owner;
            this.listener = listener;
            this.content = content;
            this.xId = xId;
            this.from = from;
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            getLogger().debug("连接蓝牙设备成功" + content);
            // Nothing is written here; the write starts only in the MTU callback, so sending waits
            // until the MTU request is answered.
            BleManager.getInstance().setMtu(bleDevice, 200,
                    new HuaWeiMtuCallback(this, bleDevice, gatt));
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            getLogger().debug("连接蓝牙设备失败" + exception.toString());
            listener.onFailed("connect.ble.device.failed", null);
        }

        /**
         * A disconnect after a successful connect is not passed on to the listener.
         */
        @Override
        public void onDisConnected(boolean isActiveDisConnect, BleDevice bleDevice, BluetoothGatt gatt, int status) {

        }

        @Override
        public void onStartConnect() {

        }

        /**
         * Keeps the gatt from the connect so the write callback can search its services after the
         * last packet.
         */
        class HuaWeiMtuCallback extends com.evrerel.universalapp.smarthome.bleclient.callback.MtuChangedCallback {

            HuaWeiConnectCallback connectCallback;

            BleDevice bleDevice;

            BluetoothGatt mBluetoothGatt;

            HuaWeiMtuCallback(HuaWeiConnectCallback connectCallback, BleDevice bleDevice, BluetoothGatt mBluetoothGatt) {
                this.connectCallback = connectCallback;
                this.bleDevice = bleDevice;
                this.mBluetoothGatt = mBluetoothGatt;
            }

            @Override
            public void onMtuChanged(int mtu) {
                getLogger().debug(mtu + "mtu");
                // The packet size is 160, or less when the reported mtu cannot hold it. This
                // leaves room under the mtu, since BLE uses 3 bytes of each ATT packet for the
                // header.
                BleManager.getInstance().setPacketSize(Math.min(160, mtu - 3)).write(bleDevice, connectCallback.xId,
                        connectCallback.from, connectCallback.content.getBytes(),
                        new HuaWeiWriteCallback(this));
            }

            @Override
            public void onSetMtuFailure(BleException exception) {
                // Nothing is sent on this path, so the listener is told the send failed.
                getLogger().debug(exception.toString() + "exception");
                connectCallback.listener.onFailed("send.message.to.ble.device.failed", null);
            }

            /**
             * Handles per-packet write progress and, after the last packet, sets up notifications.
             */
            class HuaWeiWriteCallback extends com.evrerel.universalapp.smarthome.bleclient.callback.WriteCallback {

                HuaWeiMtuCallback mtuCallback;

                HuaWeiWriteCallback(HuaWeiMtuCallback mtuCallback) {
                    this.mtuCallback = mtuCallback;
                }

                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    getLogger().debug("已发送数据 " + current + "/" + total + " :" + new String(justWrite));
                    if (current == total) {
                        getLogger().debug("发送数据成功");
                        String notifyCharacter = null;
                        // The break leaves only the inner loop, so when several services hold the
                        // characteristic, the service found last is the one kept.
                        List<BluetoothGattService> gattServices = mtuCallback.mBluetoothGatt.getServices();
                        for (BluetoothGattService service : gattServices) {
                            List<BluetoothGattCharacteristic> gattCharacters = service.getCharacteristics();
                            if (gattCharacters != null) {
                                for (BluetoothGattCharacteristic characteristic : gattCharacters) {
                                    if ("00008e32-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {
                                        // Stores the UUID of the service containing the
                                        // characteristic, since enableNotify takes the service and
                                        // characteristic UUIDs separately.
                                        notifyCharacter = service.getUuid().toString();
                                        break;
                                    }
                                }
                            }
                        }
                        // When no service holds the characteristic, notifications are not enabled,
                        // yet success is still reported below.
                        if (notifyCharacter != null) {
                            // This static field is shared, so code elsewhere that reads
                            // BluetoothConfig.notifyUuid sees this characteristic after any such
                            // send.
                            com.evrerel.universalapp.smarthome.bluetooth.bluetooth.BluetoothConfig.notifyUuid = "00008e32-0000-1000-8000-00805f9b34fb";
                            BleManager.getInstance().enableNotify(mtuCallback.bleDevice, notifyCharacter, "00008e32-0000-1000-8000-00805f9b34fb", new HuaWeiNotifyCallback(this));
                        }
                        // Success is reported without waiting for the notify setup to finish; the
                        // registration data, if any, arrives afterwards as a second onSuccess.
                        mtuCallback.connectCallback.listener.onSuccess("send.message.to.ble.device.success", null);
                    }
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    getLogger().debug("发送数据失败 " + exception.toString());
                    mtuCallback.connectCallback.listener.onFailed("send.message.to.ble.device.failed", null);
                }

                class HuaWeiNotifyCallback extends com.evrerel.universalapp.smarthome.bleclient.callback.NotifyCallback {

                    HuaWeiWriteCallback writeCallback;

                    HuaWeiNotifyCallback(HuaWeiWriteCallback writeCallback) {
                        this.writeCallback = writeCallback;
                    }

                    @Override
                    public void onNotifySuccess() {
                        //开启通知成功
                        getLogger().debug("notify onNotifySuccess");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        //接受到的数据
                        Map<String, String> map = new HashMap<>();
                        try {
                            // UTF-8 is a charset every Java platform must support, so the first
                            // catch below is not expected to run.
                            String strdata = new String(data, "UTF-8");
                            // Each notification is parsed on its own, so JSON split across several
                            // notifications fails to parse and is dropped by the JSONException
                            // catch.
                            getLogger().debug("notify data" + data + " --- " + strdata);
                            JSONObject jsonObject = new JSONObject(strdata);
                            // Only responses whose respCode is "1" produce a result; any other
                            // code is ignored silently.
                            if (jsonObject.has("respCode") && "1".equals(jsonObject.getString("respCode"))) {
                                if(jsonObject.has("deviceType")) {
                                    map.put("device.type",jsonObject.getString("deviceType"));
                                }
                                if(jsonObject.has("deviceId")) {
                                    map.put("device.id",jsonObject.getString("deviceId"));
                                }
                                // The map only ever holds the two keys, so a size above 1 means
                                // both deviceType and deviceId were present; e.g.
                                // {"respCode":"1","deviceId":"x"} gives size 1 and nothing is
                                // reported.
                                if (map.size() > 1)
                                    writeCallback.mtuCallback.connectCallback.listener.onSuccess("qlink/regist", map);
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Parse and decode errors are only printed; the listener is not told.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * A notify failure is only logged, and the send has already been reported as a
                     * success.
                     */
                    @Override
                    public void onNotifyFailure(BleException exception) {
                        //接受数据异常
                        getLogger().debug("notify exception" + exception.toString());
                    }
                }
            }
        }
    }

    /**
     * Logs each Bluetooth adapter state change and does nothing else; any other action is ignored,
     * and a missing EXTRA_STATE reads as 0, which matches no case.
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

    /**
     * Static accessor the anonymous and inner callbacks use to log through the class logger.
     */
    public static Logger2 getLogger() {
        return LOG;
    }


}
