package com.ts.fullrelayjni;

public interface AudioBufferCallback {
    default void HandleAudioBufferCB(byte[] data, int time, int duration, int length) {}
}
