package com.ralrirel.MediaPlayer;

public interface IAudioSink {
    default void close() {}
    default void flush() {}
    default int getPlaybackHeadPosition() { return 0; }
    default int init(int arg0, int arg1, int arg2, int arg3) { return 0; }
    default void pause() {}
    default void play() {}
    default void setVolume(float arg0, float arg1) {}
    default void stop() {}
    default int write(byte[] arg0, int arg1, int arg2) { return 0; }
}
