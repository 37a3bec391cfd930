package com.v2.nhe.player;

public interface IRawDataCallback {
    void onRawData(long arg0, int arg1);
}
