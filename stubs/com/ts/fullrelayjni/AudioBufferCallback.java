package com.ts.fullrelayjni;

public interface AudioBufferCallback {
    void HandleAudioBufferCB(byte[] data, int time, int duration, int length);
}
