/*
 * Commands for a GB device stream: start live or ranged playback, pause, resume, seek, set speed,
 * move PTZ, and stop.
 */
package com.v2.nhe.player;

public interface CLXGbPlayerController {
    void gbDevicePtzControl(int sessionId, int orientation);

    void gbPlaybackPause();

    void gbPlaybackResume();

    void gbPlaybackSeek(String seekTime);

    void gbPlaybackSpeed(String speed);

    void gbStartLive();

    void gbStartPlayback(long startTime, long endTime, boolean transcode);

    void gbStopStream();
}
