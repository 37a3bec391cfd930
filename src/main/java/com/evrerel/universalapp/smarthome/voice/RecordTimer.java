/*
 * While the recorder is recording, wakes once a second, adds one to the recorder's recordedSeconds
 * and posts a record RecordEvent carrying this thread's own count.
 */
package com.evrerel.universalapp.smarthome.voice;

import com.evrerel.universalapp.smarthome.hjkh.data.event.RecordEvent;

import org.greenrobot.eventbus.EventBus;

class RecordTimer extends VoiceRecorder.RecordingLoopThread {
  private final VoiceRecorder voiceRecorder;

  RecordTimer(VoiceRecorder voiceRecorder) {
    voiceRecorder.super();
    this.voiceRecorder = voiceRecorder;
  }

  @Override
  public void step() {
    // The local count restarts at zero on each step call; events go out only for counts 1 through
    // 60, while recordedSeconds keeps growing and is clamped to 60 later by renameWithSeconds.
    int timerSeconds = 0;

    while (VoiceRecorder.isRecordingState(this.voiceRecorder) && VoiceRecorder.getRecorder(this.voiceRecorder) != null) {
      try {
        VoiceRecorder.getTimerThread(this.voiceRecorder).sleep(1000);
        // Recording may have stopped during the sleep; returning here keeps a stopped take from
        // being counted one extra second.
        if (VoiceRecorder.isRecordingState(this.voiceRecorder) == false) {
          return;
        }

        voiceRecorder.incrementRecordedSeconds(voiceRecorder);
        ++timerSeconds;
        if (timerSeconds < 61) {//录到60秒发送最后一次进度
          EventBus.getDefault().post(new RecordEvent(RecordEvent.TYPE_RECORD, timerSeconds));
        }
      } catch (Exception e) {
      }

    }
  }
}
