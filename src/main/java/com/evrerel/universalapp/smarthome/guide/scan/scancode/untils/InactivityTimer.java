package com.evrerel.universalapp.smarthome.guide.scan.scancode.untils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes a scan page that has seen no scanning activity for five minutes, so the camera is not
 * left running.
 */
public class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        }
    };
    private boolean mPaused;
    private boolean mShutdown;

    public InactivityTimer(Activity activity) {
        mActivity = activity;
        onActivity();
    }

    /**
     * Something happened on the page: the five minutes start again.
     */
    public synchronized void onActivity() {
        mHandler.removeCallbacks(mFinish);
        if (!mPaused && !mShutdown) {
            mHandler.postDelayed(mFinish, INACTIVITY_DELAY_MS);
        }
    }

    public synchronized void onPause() {
        mPaused = true;
        mHandler.removeCallbacks(mFinish);
    }

    public synchronized void onResume() {
        mPaused = false;
        onActivity();
    }

    public synchronized void shutdown() {
        mShutdown = true;
        mHandler.removeCallbacks(mFinish);
    }
}
