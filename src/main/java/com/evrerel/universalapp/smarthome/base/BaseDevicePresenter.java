package com.evrerel.universalapp.smarthome.base;

import android.os.Handler;
import android.os.Looper;

import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A device page's presenter: while its page shows (onStart to onStop) it hears the device list
 * events and polls the device's data every POLL_INTERVAL_MS.
 */
public abstract class BaseDevicePresenter {

    public static final long POLL_INTERVAL_MS = 30 * 1000;

    protected String deviceId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (started) {
                poll();
                handler.postDelayed(this, POLL_INTERVAL_MS);
            }
        }
    };

    /** Refreshes the device's data; called on the main thread while the page shows. */
    public abstract void poll();

    /** A new device list arrived (pages that show the device's state override this). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
    }

    public void onStart() {
        if (started) {
            return;
        }
        started = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        handler.postDelayed(pollTask, POLL_INTERVAL_MS);
    }

    public void onStop() {
        started = false;
        handler.removeCallbacks(pollTask);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }
}
