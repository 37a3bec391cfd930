package com.v4.nhe.message.quic;

import android.os.Handler;
import android.os.HandlerThread;

import com.v2.nhe.common.CLLog;

/**
 * The heartbeat of the IM channel: once triggered, it asks the wrapper for a heartbeat at the
 * option's frequency; a heartbeat that is acknowledged (feed) resets the count of lost ones. After
 * the option's number of unanswered heartbeats the channel counts as dead and the wrapper
 * reconnects.
 */
public class PulseManager implements IPulse {

    private static final String TAG = "PulseManager";

    private final NHEQuicWrapper wrapper;
    private final PulseOptions options;
    private HandlerThread thread;
    private Handler handler;
    private int lostFeeds;
    private boolean running;

    private final Runnable pulseTask = new Runnable() {
        @Override
        public void run() {
            pulse();
        }
    };

    public PulseManager(NHEQuicWrapper wrapper, PulseOptions options) {
        this.wrapper = wrapper;
        this.options = options;
    }

    @Override
    public synchronized void trigger() {
        if (thread == null) {
            thread = new HandlerThread("NHEQuicPulse");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        running = true;
        lostFeeds = 0;
        handler.removeCallbacks(pulseTask);
        handler.postDelayed(pulseTask, options.getPulseFrequency());
    }

    @Override
    public void pulse() {
        synchronized (this) {
            if (!running) {
                return;
            }
            if (lostFeeds >= options.getPulseFeedLoseTimes()) {
                CLLog.d(TAG, String.format("%s heartbeats lost, reconnecting", lostFeeds));
                running = false;
                wrapper.reConnect();
                return;
            }
            lostFeeds++;
            handler.postDelayed(pulseTask, options.getPulseFrequency());
        }
        wrapper.pulse();
    }

    @Override
    public synchronized void feed() {
        lostFeeds = 0;
    }

    @Override
    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(pulseTask);
        }
    }

    @Override
    public synchronized void dead() {
        stop();
        if (thread != null) {
            thread.quit();
            thread = null;
            handler = null;
        }
    }
}
