/*
 * Reacts to adapter state and ACL broadcasts and connects queued devices one at a time. add queues
 * a MAC, and connect makes the head of the queue connectingMac and asks its BleDevice2 to connect.
 * An ACL_CONNECTED broadcast clears it through remove and starts the next. Bluetooth turning off
 * marks a user disconnect and empties the queue, and Bluetooth on schedules connectBonded after
 * two seconds.
 */
package com.calrovia.android.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BleStateReceiver extends BroadcastReceiver {
    /**
     * Last adapter state handled, so repeated broadcasts of one state are ignored; static, so all
     * instances share it.
     */
    private static int lastBluetoothState = 0;

    /**
     * MACs waiting to connect, in order; add rejects duplicates.
     */
    private Queue<String> pendingMacs = new LinkedBlockingQueue<>();

    /**
     * An empty string means no connection is in progress; connect does nothing while it is set.
     */
    private String connectingMac = "";

    public BleStateReceiver() {

    }

    public void add(String mac) {
        if (!pendingMacs.contains(mac)) {
            pendingMacs.add(mac);
        }
    }

    /**
     * Starts at most one connection. The head is peeked, not taken, so it stays queued until
     * remove. If the manager has no device for it, it is dropped and the next one tried: with
     * queue [A, B] and no device for A, A is removed and B connects.
     */
    public void connect() {
        if (pendingMacs.isEmpty()) {
            return;
        }
        if (connectingMac != null && !connectingMac.isEmpty()) {
            return;
        }
        connectingMac = pendingMacs.peek();
        LogUtils.i("start connect mac : " + connectingMac);
        BleDevice2 device2 = BleDeviceManager.getDefaultManager().getPeripheral(connectingMac);
        if (device2 != null) {
            device2.connect();
        } else {
            pendingMacs.remove(connectingMac);
            connectingMac = "";
            connect();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || action.length() == 0) {
            return;
        }
        LogUtils.i(action);
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equalsIgnoreCase(action)) {
            // ERROR is the fallback when the broadcast has no state extra.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            LogUtils.i("bluetooth state : " + state);
            if (lastBluetoothState == state) {
                LogUtils.i("bluetooth state  same state: " + state);
                return;
            }
            // The queue is dropped so nothing reconnects while the adapter goes down.
            if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                BleDeviceManager.getDefaultManager().markUserDisconnect();
                pendingMacs.clear();
            }

            if (state == BluetoothAdapter.STATE_ON) {
                // 蓝牙打开后延迟 2 秒再连接已绑定设备
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .subscribe(BleStateReceiver::connectBonded);
            }
            lastBluetoothState = state;
        }

        if (BluetoothDevice.ACTION_ACL_CONNECTED.equalsIgnoreCase(action)) {
            // remove clears connectingMac whatever device connected, so the next queued MAC
            // starts.
            String mac = ((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)).getAddress();
            LogUtils.i(mac + " acl connected");
            remove(mac);
            connect();
            BleDeviceManager.getDefaultManager().getPeripheral(mac);
        }
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equalsIgnoreCase(action)) {
            String mac = ((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)).getAddress();
            LogUtils.i(mac + " acl disconnected");
        }
    }

    /**
     * Clears connectingMac as well, so any call lets the next connect begin.
     */
    public void remove(String mac) {
        connectingMac = "";
        pendingMacs.remove(mac);
    }

    /**
     * Timer callback; the tick value is not used.
     */
    private static void connectBonded(Long aLong) throws Exception {
        BleDeviceManager.getDefaultManager().connectBondedDevices();
    }
}
