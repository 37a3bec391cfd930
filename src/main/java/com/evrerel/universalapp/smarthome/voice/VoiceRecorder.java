/*
 * Records microphone audio into a timestamped AMR file through one shared MediaRecorder, which is
 * reset and reused across takes. startRecording discards any running take, configures and starts
 * the recorder, checks that the file appeared, then starts AmplitudeSampler and RecordTimer, which
 * keep working while the volatile recording flag stays true. stopRecording and discardRecording
 * clear that flag, stop and reset the recorder and ask both threads to stop; stopRecording then
 * renames the file with its length in seconds and returns the new path.
 */
package com.evrerel.universalapp.smarthome.voice;

import android.media.MediaRecorder;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.util.StoragePathUtil;
import com.evrerel.universalapp.util.Logger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoiceRecorder {


  public static volatile VoiceRecorder instance;
  public static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
  public MediaRecorder recorder;
  public File outputFile;
  public RecordingLoopThread amplitudeThread;
  public RecordingLoopThread timerThread;
  public volatile boolean recording = false;
  public int recordedSeconds = 0;
  public int amplitude;

  public VoiceRecorder() {
    this.recorder = new MediaRecorder();
  }

  /**
   * Construction failures are caught and leave instance null, so callers must handle a null
   * result.
   */
  public static VoiceRecorder getInstance() {
    try {
      if (instance == null) {
        synchronized (VoiceRecorder.class) {
          // Double check
          if (instance == null) {
            instance = new VoiceRecorder();
          }
        }
      }
    } catch (Exception e) {
      instance = null;
    }

    return instance;
  }

  public static int setAmplitude(VoiceRecorder voiceRecorder, int amplitude) {
    voiceRecorder.amplitude = amplitude;
    return amplitude;
  }

  public static Logger2 getLogger() {
    return logger;
  }

  public static boolean isRecordingState(VoiceRecorder voiceRecorder) {
    return voiceRecorder.recording;
  }

  public static MediaRecorder getRecorder(VoiceRecorder voiceRecorder) {
    return voiceRecorder.recorder;
  }

  public static RecordingLoopThread getAmplitudeThread(VoiceRecorder voiceRecorder) {
    return voiceRecorder.amplitudeThread;
  }

  public static RecordingLoopThread getTimerThread(VoiceRecorder voiceRecorder) {
    return voiceRecorder.timerThread;
  }

  public static int incrementRecordedSeconds(VoiceRecorder voiceRecorder) {
    return voiceRecorder.recordedSeconds++;
  }

  /**
   * 开始录音
   *
   * @return 启动结果
   */
  public String startRecording() {
    try {
      if (this.recording) {
        // An active take is thrown away, file included, before a new one begins.
        discardRecording();
      }
      this.recording = true;

      // The file name is the start time to the millisecond plus .amr, under the path
      // StoragePathUtil returns for argument 2.
      outputFile = new File(StoragePathUtil.getValidStoragePath(AppContextHolder.getInstance().getContext(), 2) + "/"
              + (new SimpleDateFormat("yyyMMddHHmmssSSS")).format(new Date()) + ".amr");

      //配置录音参数

      recorder.setAudioChannels(1);
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setAudioSamplingRate(8000);
      recorder.setAudioEncodingBitRate(16);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

      //开始录音

      recorder.setOutputFile(outputFile.getAbsolutePath());
      recorder.prepare();
      recorder.start();
      recordedSeconds = 0;
      File file = new File(outputFile.getAbsolutePath());

      //录音文件不存在或为空时视为启动失败
      if (!file.exists() || file.length() == 0) {
        recorder.stop();
        recorder.reset();
        resetRecorderState();
        logger.info(" start voice recording but no save file， or file lenth is 0");
        // Threads are not started on this path; the returned string is a status, with success
        // below and the exception message from the catch.
        return "permission error";
      }

      startThreads();
      logger.info(" start voice recording to file:" + outputFile.getAbsolutePath());
      return "success";
    } catch (Exception e) {
      if (recorder != null) {
        recorder.reset();
      }
      resetRecorderState();
      e.printStackTrace();
      return e.getLocalizedMessage();
    }
  }

  /**
   * 停止录音
   *
   * @return 录音文件路径
   */
  public String stopRecording() {


    if (recorder != null) {
      try {

        // Clearing the flag first ends the sampler and timer loops before the recorder stops.
        recording = false;
        recorder.stop();

      } catch (Exception e) {
        logger.error(e.toString());
        // A take whose stop failed is not usable, so its file is removed and no path is returned.
        if (outputFile != null && outputFile.exists() && !outputFile.isDirectory()) {
          outputFile.delete();
        }
        outputFile = null;

      } finally {
        // Resetting in finally returns the recorder to its idle state whether or not stop
        // succeeded, so the next startRecording can configure it again.
        recorder.reset();
        if (amplitudeThread != null) {
          amplitudeThread.requestStop();
        }
        if (timerThread != null) {
          timerThread.requestStop();
        }
      }

      // Runs before resetRecorderState because it needs outputFile and recordedSeconds; after a
      // failed stop outputFile is null, so path is null too.
      String path = renameWithSeconds();
      logger.info("voice recording finished. seconds:" + recordedSeconds + " path:" + path);
      resetRecorderState();

      return path;
    } else {

      resetRecorderState();
      return null;
    }
  }

  /**
   * 丢弃录音
   */
  public void discardRecording() {

    if (null != recorder) {
      try {
        recording = false;
        try {
          // stop can throw a RuntimeException, for example when no audio has been captured yet; it
          // is logged and the discard carries on.
          recorder.stop();
        } catch (RuntimeException e) {
          logger.error(e.toString());
        }
        recorder.reset();
        logger.info("discard recording");
        if (outputFile != null && outputFile.exists() && !outputFile.isDirectory()) {
          outputFile.delete();
        }
        if (amplitudeThread != null) {
          amplitudeThread.requestStop();
        }
        if (timerThread != null) {
          timerThread.requestStop();
        }
      } catch (IllegalStateException e) {

        logger.error(e.toString());
      }
      resetRecorderState();
    }

  }

  public int getRecordedSeconds() {
    return recordedSeconds;
  }


  public boolean isRecording() {
    return recording;
  }

  public final void startThreads() {
    this.amplitudeThread = new AmplitudeSampler(this);
    this.amplitudeThread.start();
    this.timerThread = new RecordTimer(this);
    this.timerThread.start();
  }

  public final String renameWithSeconds() {
    if (outputFile != null) {
      // Clamps the count to 1..60 for the file name: 75 seconds becomes 60 and 0 becomes 1.
      if (recordedSeconds > 60) {
        recordedSeconds = 60;
      }
      if (recordedSeconds == 0) {
        ++recordedSeconds;
        // 最短录音时间为1s
      }
      String sourcePath = outputFile.getAbsolutePath();
      // Inserts the seconds before the extension, so /dir/abc.amr after 12 seconds becomes
      // /dir/abc_12.amr.
      String newPath = sourcePath.split(".amr")[0] + "_" + recordedSeconds + ".amr";
      outputFile.renameTo(new File(newPath));
      return newPath;
    } else {
      return null;
    }


  }

  /**
   * Clears the flag, counter, file and amplitudeThread; timerThread keeps its reference until
   * startThreads replaces it.
   */
  public final void resetRecorderState() {
    recording = false;
    recordedSeconds = 0;
    this.outputFile = null;
    this.amplitudeThread = null;
  }

  /**
   * 循环执行step，直到被停止
   */
  public abstract class RecordingLoopThread extends Thread {
    /**
     * Works as a stop flag: requestStop sets it to true, and run ends once the current step
     * returns.
     */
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
