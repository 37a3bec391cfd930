package com.v2.nhe.player;

public interface IRawDataCallback {
    default void onRawData(long arg0, int arg1) {}
}
