/*
 * While a progress-reporting playback is active, adds one to the player's second counter for each
 * second the MediaPlayer is playing and posts the new count as a play RecordEvent on the default
 * EventBus.
 */
package com.evrerel.universalapp.smarthome.voice;

import com.evrerel.universalapp.smarthome.hjkh.data.event.RecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 每秒回调一次currentSeconds广播
 */
class ProgressPoller extends VoicePlayer2.PlaybackLoopThread {
  private final VoicePlayer2 player;

  public ProgressPoller(VoicePlayer2 player) {
    player.super();
    this.player = player;
  }

  @Override
  public void step() {
    while (VoicePlayer2.isPlayingState(this.player) && VoicePlayer2.getMediaPlayer(this.player) != null) {
      try {
        if (VoicePlayer2.getMediaPlayer(this.player).isPlaying()) {
          VoicePlayer2.getProgressThread(this.player).sleep(1000);
          if (VoicePlayer2.isPlayingState(this.player) == false) //sleep的时候可能会stop掉
          {
            return;
          }
          // The counter is incremented before it is read, so the first event carries 1.
          VoicePlayer2.incrementRecordedSeconds(this.player);
          EventBus.getDefault().post(new RecordEvent(RecordEvent.TYPE_PLAY, VoicePlayer2.getRecordedSeconds(this.player)));//发送播放进度(秒)
        }
      } catch (Exception e) {
      }

    }
  }
}
