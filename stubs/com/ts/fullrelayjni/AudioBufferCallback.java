// Stand-in for the native full-relay/stream-buffer JNI library (com.ts.fullrelayjni); no native code runs.
package com.ts.fullrelayjni;

public interface AudioBufferCallback {
    default void HandleAudioBufferCB(byte[] data, int time, int duration, int length) {}
}
