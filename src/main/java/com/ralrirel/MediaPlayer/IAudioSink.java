package com.ralrirel.MediaPlayer;

/**
 * Where the player's decoded audio goes (an AudioTrack by default).
 */
public interface IAudioSink {

    int init(int sampleRateInHz, int channels, int bitsPerSample, int bufferSize);

    int write(byte[] data, int offset, int size);

    void play();

    void pause();

    void stop();

    void flush();

    void close();

    void setVolume(float left, float right);

    int getPlaybackHeadPosition();
}
