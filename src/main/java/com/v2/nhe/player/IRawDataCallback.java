package com.v2.nhe.player;

/**
 * Receives the raw stream data a stream session read: where it is and how long.
 */
public interface IRawDataCallback {
    void onRawData(long dataPointer, int length);
}
