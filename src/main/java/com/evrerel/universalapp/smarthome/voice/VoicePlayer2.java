/*
 * Plays voice files through one shared MediaPlayer on the voice-call stream, switching between
 * earpiece and speakerphone from the proximity sensor. playFile decides whether to toggle, restart
 * or start; startPlayback registers the sensor, prepares and starts the player and can launch
 * ProgressPoller; stopPlayback releases the player, notifies the listener and ends the poller. The
 * playing flag, mediaPlayer and recordedSeconds are shared with ProgressPoller through the static
 * accessors, and resetState restores audio settings and a fresh wake lock after each stop or
 * failed start.
 */
package com.evrerel.universalapp.smarthome.voice;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;

import com.evrerel.universalapp.util.ActivityStack;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import java.io.File;

public class VoicePlayer2 implements SensorEventListener {
  public static volatile VoicePlayer2 instance;

  public static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
  public PlaybackListener listener;
  public MediaPlayer mediaPlayer;
  /**
   * Seconds of playback counted by ProgressPoller; set back to 0 at each startPlayback.
   */
  public int recordedSeconds = 0;
  public String currentPath;
  /**
   * volatile because ProgressPoller reads it from its own thread to know when to stop counting.
   */
  public volatile boolean playing;
  public PlaybackLoopThread progressThread;
  public boolean reportProgress = false;
  public Context context;
  public AudioManager audioManager;
  public SensorManager sensorManager;
  public Sensor proximitySensor;
  public PowerManager powerManager;
  public PowerManager.WakeLock wakeLock;

  /**
   * Builds the shared instance once with double-checked locking on the class, storing the
   * application context rather than the context passed in.
   */
  public static VoicePlayer2 getInstance(Context context) {
    if (instance == null) {
      synchronized (VoicePlayer2.class) {
        // Double check
        if (instance == null) {
          instance = new VoicePlayer2(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  /**
   * A null context falls back to the top activity from ActivityStack; resetState runs here so
   * audioManager and wakeLock exist before the first play.
   */
  public VoicePlayer2(Context context) {
    if (context == null) {
      context = ActivityStack.getInstance().getTopActivity();
    }
    this.context = context;
    this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);//距离感应器
    this.proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);//距离感应器
    resetState();
  }


  /**
   * 播放语音文件
   *
   * @param filePath 文件路径
   */
  public void playFile(final String filePath, boolean reportProgress, final PlaybackListener listener) {

    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
      logger.info((new StringBuilder("filePath is ")).append(filePath).append(" not exits").toString());
      return;
    }


    this.reportProgress = reportProgress;
    // While something plays, any call stops it first; the same path acts as a toggle and ends
    // there, while a different path starts at once on the calling thread. With nothing playing,
    // the start goes to AppExecutors through PlayStarter.
    if (playing) {
      boolean isTheSameToStop = currentPath.equals(filePath);
      stopPlayback(false);
      if (isTheSameToStop) {
        return;
      }
      startPlayback(filePath, listener);
    } else {
      AppExecutors.execute(new PlayStarter(this, filePath, listener));
    }
  }

  public void stopPlayback(boolean complete) {
    logger.info(currentPath + " stop play");

    // Only a live player triggers onStopped, the poller stop and the sensor and wake-lock release;
    // resetState runs either way, so calling this while idle just restores the audio defaults.
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
      listener.onStopped(complete);
      if (progressThread != null) {
        progressThread.requestStop();
      }

      if (sensorManager != null) {
        sensorManager.unregisterListener(this);//注销传感器监听

        //传感器关了要放开wakelock
        try {
          // Under reference counting, releasing a wake lock that is not held throws, which is why
          // a failure here is ignored.
          wakeLock.release();
        } catch (Exception e) {
        }
      }
    }
    resetState();

  }

  public final void startPlayback(String path, PlaybackListener listener) {

    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);//常用;注册传感器，第一个参数为距离监听器，第二个是传感器类型，第三个是延迟类型


    this.listener = listener;
    mediaPlayer = new MediaPlayer();
    // The voice-call stream sends audio to the earpiece unless onSensorChanged turns speakerphone
    // on.
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
    try {
      // playing is set before prepare so ProgressPoller and playFile see the session; on any
      // failure below, the catch releases the player, unregisters the sensor and resets this
      // state.
      playing = true;
      recordedSeconds = 0;
      currentPath = path;
      mediaPlayer.setDataSource(path);
      mediaPlayer.prepare();
      // When the file plays to its end, control goes through stopPlayback(true), so the listener
      // learns that playback completed.
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          VoicePlayer2.logger.info(currentPath + " play complete");
          stopPlayback(true);
        }
      });
      mediaPlayer.start();
      AppExecutors.postMain(new Runnable() {
        @Override
        public void run() {
          VoicePlayer2.this.listener.onStart();
        }
      });
      if (reportProgress) {
        progressThread = new ProgressPoller(this);
        progressThread.start();
      }
      logger.info(path + " begin to play");
    } catch (Exception e) {
      mediaPlayer.release();
      mediaPlayer = null;
      sensorManager.unregisterListener(this);
      resetState();
      logger.error(e.toString());
    }
  }

  public boolean isPlaying() {
    return playing;
  }

  /**
   * Turns speakerphone off, raises the voice-call stream to its maximum volume and replaces
   * wakeLock with a new, unheld screen-bright lock; currentPath becomes an empty string, not null.
   */
  public final void resetState() {
    playing = false;
    currentPath = "";
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    audioManager.setSpeakerphoneOn(false);
    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
            audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);


        /*
         * 保持屏幕点亮的WakeLock
         * */
    powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);//电源管理
    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "voiceplayer:MyPower");
  }

  public static Logger2 getLogger() {
    return logger;
  }

  public static String getCurrentPath(VoicePlayer2 player) {
    return player.currentPath;
  }

  public static VoicePlayer2.PlaybackListener getListener(VoicePlayer2 player) {
    return player.listener;
  }

  public static boolean isPlayingState(VoicePlayer2 player) {
    return player.playing;
  }

  public static MediaPlayer getMediaPlayer(VoicePlayer2 player) {
    return player.mediaPlayer;
  }

  public static VoicePlayer2.PlaybackLoopThread getProgressThread(VoicePlayer2 player) {
    return player.progressThread;
  }

  public static int getRecordedSeconds(VoicePlayer2 player) {
    return player.recordedSeconds;
  }

  public static int incrementRecordedSeconds(VoicePlayer2 player) {
    return player.recordedSeconds++;
  }

  public static void startPlaybackOf(VoicePlayer2 player, String path, VoicePlayer2.PlaybackListener listener) {
    player.startPlayback(path, listener);
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    float[] its = sensorEvent.values;
    // An uncovered sensor turns speakerphone on; a covered one turns it off.
    if (its != null && sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY && proximitySensor != null) {

      logger.info("sensorEvent.values:" + its[0] + "  MaximumRange:"
              + proximitySensor.getMaximumRange());
      if (audioManager != null) {
        if (its[0] >= proximitySensor.getMaximumRange()) {
          audioManager.setSpeakerphoneOn(true);
          if (wakeLock.isHeld()) {
            // Turning off reference counting makes this single release free the lock however many
            // times it was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
          }
          logger.info(" sensor uncovered");
        } else {
          audioManager.setSpeakerphoneOn(false);
          if (!wakeLock.isHeld()) {
            // A covered sensor holds a screen-bright wake lock, which stopPlayback releases when
            // playback ends.
            wakeLock.acquire();
          }
          logger.info(" sensor covered");
        }


      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {

  }

  public static interface PlaybackListener {
    void onStopped(boolean completed);//播放结束

    void onStart();
  }

  /**
   * Inner class, so subclasses bind it to a player with player.super(). requestStop sets running
   * to true, and run keeps calling step until it is true; the flag is checked only between step
   * calls, so a step must return before the thread ends.
   */
  public abstract class PlaybackLoopThread extends Thread {
    public volatile boolean running = false;

    public void requestStop() {
      this.running = true;
    }

    public abstract void step();

    public void run() {
      while (!this.running) {
        this.step();
      }

    }
  }
}
