/*
 * Wraps one playback request as a Runnable so VoicePlayer2.playFile can hand startPlayback, with
 * its path and listener, to AppExecutors.execute.
 */
package com.evrerel.universalapp.smarthome.voice;

class PlayStarter implements Runnable {
  private final VoicePlayer2 player;
  private final String path;

  private final VoicePlayer2.PlaybackListener listener;

  PlayStarter(VoicePlayer2 player, String path,
              VoicePlayer2.PlaybackListener listener) {
    this.player = player;
    this.path = path;

    this.listener = listener;
  }

  @Override
  public void run() {
    VoicePlayer2.startPlaybackOf(this.player, this.path, this.listener);
  }
}
