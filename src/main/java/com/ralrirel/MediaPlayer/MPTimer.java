package com.ralrirel.MediaPlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A timer of the media engine on the main looper: once set it calls TimerCallback with its id and
 * parameter after the timeout, again and again when repeating. Message 10 is a tick, 11 suspends
 * the timer and 12 resumes it.
 */
public abstract class MPTimer extends Handler {

    private static final int MSG_TICK = 10;
    private static final int MSG_SUSPEND = 11;
    private static final int MSG_RESUME = 12;

    private int timerId;
    private int param;
    private int timeout;
    private boolean repeat;
    private boolean armed;
    private boolean suspended;

    public MPTimer() {
        super(Looper.getMainLooper());
    }

    public abstract void TimerCallback(int timerid, int param);

    /** A one-shot timer. */
    public int TimerSet(int timeoutMs, int id, int param) {
        return TimerSetEx(timeoutMs, false, id, param);
    }

    public synchronized int TimerSetEx(int timeoutMs, boolean repeat, int id, int param) {
        this.timeout = Math.max(0, timeoutMs);
        this.repeat = repeat;
        this.timerId = id;
        this.param = param;
        armed = true;
        removeMessages(MSG_TICK);
        if (!suspended) {
            sendEmptyMessageDelayed(MSG_TICK, timeout);
        }
        return 0;
    }

    public synchronized int TimerCancel() {
        armed = false;
        removeMessages(MSG_TICK);
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {
        int id;
        int arg;
        synchronized (this) {
            switch (msg.what) {
                case MSG_SUSPEND:
                    suspended = true;
                    removeMessages(MSG_TICK);
                    return;
                case MSG_RESUME:
                    suspended = false;
                    if (armed) {
                        sendEmptyMessageDelayed(MSG_TICK, timeout);
                    }
                    return;
                case MSG_TICK:
                    if (!armed || suspended) {
                        return;
                    }
                    id = timerId;
                    arg = param;
                    if (repeat) {
                        sendEmptyMessageDelayed(MSG_TICK, timeout);
                    } else {
                        armed = false;
                    }
                    break;
                default:
                    return;
            }
        }
        TimerCallback(id, arg);
    }
}
