package com.ralrirel.MediaPlayer;

public interface IAudioSink {
    void close();
    void flush();
    int getPlaybackHeadPosition();
    int init(int arg0, int arg1, int arg2, int arg3);
    void pause();
    void play();
    void setVolume(float arg0, float arg1);
    void stop();
    int write(byte[] arg0, int arg1, int arg2);
}
