/*
 * Plays one raw sound resource for an Activity and can also vibrate. The constructor prepares a
 * MediaPlayer only when the ringer is in normal mode. initPlayer captures that mode once, and it
 * is not checked again when playing. After the sound finishes, the player is rewound for reuse.
 * After a player error, it is released and rebuilt through initPlayer. close releases the player
 * and drops the Activity.
 */
package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.evrerel.universalapp.util.Logger2;

import java.io.Closeable;

/**
 * 铃声播放工具类
 */
public class RingtonePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {
    public static final String TAG = RingtonePlayer.class.getSimpleName();
    public MediaPlayer mediaPlayer;
    public Activity activity;
    public boolean ringerNormal;
    public boolean soundEnabled = true;
    public int rawResId;

    /**
     * 通过AudioManager判断当前铃声模式是否为正常模式
     */
    public static boolean isRingerNormal(Context context) {
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public RingtonePlayer(Activity activity, int rawResId) {
        this.activity = activity;
        mediaPlayer = null;
        this.rawResId = rawResId;
        initPlayer();

    }

    public final MediaPlayer createPlayer(Context context) {
        MediaPlayer mediaPlayer1 = new MediaPlayer();
        mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer1.setOnCompletionListener(this);
        mediaPlayer1.setOnErrorListener(this);
        try {
            // The descriptor is closed right after setDataSource, whether or not that call
            // succeeds.
            AssetFileDescriptor file = context.getResources().openRawResourceFd(rawResId);
            try {
                mediaPlayer1.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            mediaPlayer1.setVolume(0.5f, 0.5f);
            // prepare is synchronous, so the player can start as soon as this returns.
            mediaPlayer1.prepare();
            return mediaPlayer1;
        } catch (Exception e) {
            // On any failure the half-built player is released and null is returned. mediaPlayer
            // then stays null, and playSoundAndVibrate skips the sound.
            Logger2.getLogger(TAG).error(TAG, e);
            mediaPlayer1.release();
        }
        return null;
    }

    public final synchronized void initPlayer() {

        ringerNormal = isRingerNormal(activity);
        if (ringerNormal && mediaPlayer == null) {
            // Makes the hardware volume keys in this Activity adjust the same music stream the
            // player uses.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = createPlayer(activity);
        }

    }

    /**
     * 发出信息铃声和震动
     */
    public synchronized void playSoundAndVibrate(boolean isNeedVibrate, long duration) {
        // Play sound
        if (ringerNormal && mediaPlayer != null && soundEnabled) {
            mediaPlayer.start();
        }

        // Vibrate
        if (isNeedVibrate) {
            Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Zero means a 200 ms default. Other values, negative ones included, go to the
            // vibrator unchanged.
            if (duration == 0) {
                duration = 200;
            }
            vib.vibrate(duration);
        }
    }

    @Override
    public synchronized void close()  {
        // The Activity reference is cleared only when a player existed. Closing a player that was
        // never created in silent mode keeps the Activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            activity = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Return mediaPlayer to start state so that we can reuse it without setDataSource
        mp.seekTo(0);
    }

    /**
     * 实现MediaPlay播放异常回调接口
     *
     * @return 是否已经处理异常信息
     */
    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true tells MediaPlayer the error is handled, so onCompletion is not called for
        // it.
        mp.release();
        this.mediaPlayer = null;
        initPlayer();
        return true;
    }
}
