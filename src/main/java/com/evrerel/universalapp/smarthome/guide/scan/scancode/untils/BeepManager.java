package com.evrerel.universalapp.smarthome.guide.scan.scancode.untils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

/**
 * Signals a scanned code: a short sound (unless the ringer is silent) and a short vibration.
 */
public class BeepManager {

    private static final long VIBRATE_DURATION_MS = 200L;

    private Activity mActivity;

    public BeepManager(Activity activity) {
        mActivity = activity;
    }

    public synchronized void playBeep() {
        if (mActivity == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1.0f);
        }
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    public synchronized void close() {
        mActivity = null;
    }
}
