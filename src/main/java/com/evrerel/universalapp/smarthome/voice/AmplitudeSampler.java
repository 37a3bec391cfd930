/*
 * Runs while a VoiceRecorder is recording, reading the recorder's peak amplitude every 100 ms and
 * storing it on the recorder as a level from 1 to 21.
 */
package com.evrerel.universalapp.smarthome.voice;

class AmplitudeSampler extends VoiceRecorder.RecordingLoopThread {
  private final VoiceRecorder voiceRecorder;

  AmplitudeSampler(VoiceRecorder voiceRecorder) {
    voiceRecorder.super();
    this.voiceRecorder = voiceRecorder;
  }

  @Override
  public void step() {
    try {
      while (VoiceRecorder.isRecordingState(this.voiceRecorder) && VoiceRecorder.getRecorder(this.voiceRecorder) != null) {
        double amp = VoiceRecorder.getRecorder(this.voiceRecorder).getMaxAmplitude();   //获取声波振幅
        if (amp > 1.0D) {
          // Maps the peak onto 1..21: a peak of 16384 gives 16384*21/32768+1 = 11.5, truncated to
          // 11; readings of 1 or less keep the previous level.
          int amplitude = (int) (amp * 21.0D / 32768.0D + 1.0D);
          VoiceRecorder.setAmplitude(this.voiceRecorder, amplitude);
        }
        VoiceRecorder.getAmplitudeThread(this.voiceRecorder).sleep(100);
      }
    } catch (Exception e) {
      VoiceRecorder.getLogger().error(e.toString());
    }
  }
}
