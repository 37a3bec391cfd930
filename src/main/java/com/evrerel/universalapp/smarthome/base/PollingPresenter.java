/*
 * Calls poll() repeatedly on a background thread between start2 and stop2, sleeping pollInterval
 * milliseconds between rounds and skipping rounds while busy is set. postBusy changes busy after a
 * delay through a Handler. While polling, the presenter is registered on EventBus: device-list
 * events go to onDeviceList, and data-change pushes for deviceId trigger poll() on the main
 * thread, so poll can run on both threads.
 */
package com.evrerel.universalapp.smarthome.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PollingPresenter {

    public Context context;
    public Thread pollThread;
    /**
     * Volatile, so the loop thread sees stop2 clear it.
     */
    public volatile boolean polling;
    /**
     * Written by setBusy from the handler and read by the loop thread each round.
     */
    public volatile boolean busy;

    /**
     * 默认的轮询间隔
     */
    public int defaultInterval = 3000;

    public String deviceId;


    public int getDefaultInterval() {
        return defaultInterval;
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the presenter, which must have one. A message with what 1 carries a Boolean that setBusy
     * applies.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PollingPresenter.this.setBusy((boolean) msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    public boolean isBusy() {
        return busy;
    }

    /**
     * Each call starts a new thread. A thread from an earlier call keeps running until polling is
     * cleared.
     */
    public void start2() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        polling = true;
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Logger2.getLogger("SmBasePollingPresenter").log("run: ");
                // The first poll runs at once. With pollInterval 4000, rounds start about every 4
                // s plus the time poll itself takes. The sleep reads pollInterval each round, so
                // setPollInterval applies from the next sleep.
                while (polling) {
                    if (!isBusy()) {
                        poll();
                    }
                    try {
                        Thread.sleep(PollingPresenter.this.pollInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // The interrupt sent by stop2 ends the loop at once instead of waiting out
                        // the sleep.
                        break;
                    }
                }
            }
        });
        pollThread.start();
    }

    public void stop2() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        polling = false;
        if (pollThread != null && pollThread.isAlive()) {
            pollThread.interrupt();
        }
    }

    public int pollInterval = 4000;

    public void setPollInterval(int pollInterval) {
        this.pollInterval = pollInterval;
    }

    /**
     * 每次轮询时调用，由子类实现
     */
    public abstract void poll();

    @Deprecated
    public abstract void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event);

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Any pending busy message is dropped first, so only the latest value applies. For example,
     * postBusy(true, 0) followed by postBusy(false, 2000) before the first is handled leaves only
     * false, after 2 s.
     */
    public void postBusy(boolean busy, long delayMillis) {
        if (handler != null) {
            handler.removeMessages(1);
            Message message = new Message();
            message.what = 1;
            message.obj = busy;
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        onDeviceList(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent event){
        Logger2.getLogger("DeviceDataChangePushEvent:").log(event.toString());
        if (event.getDeviceId().equals(this.deviceId)) {
            poll();
        }
    }
}
