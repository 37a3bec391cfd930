/*
 * Provides one lazily created shared instance, guarded by a static lock, that holds a list of
 * Listener objects and declares a nested BroadcastReceiver type for network broadcasts.
 */
package com.evrerel.universalapp.smarthome.control.hisense.easylink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;

public class NetWorkManager {

    public static NetWorkManager instance;

    public String tag = NetWorkManager.class.getSimpleName();

    public static Logger2 logger = Logger2.getLogger(NetWorkManager.class.getSimpleName());

    public ArrayList<Listener> listeners = new ArrayList<>();

    public static Object lock = new Object();

    /**
     * The unlocked null check skips locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static NetWorkManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NetWorkManager();
                }
            }
        }
        return instance;
    }

    /**
     *
     * 网络广播监听。
     */
    public class NetWorkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    public interface Listener {
    }

}
