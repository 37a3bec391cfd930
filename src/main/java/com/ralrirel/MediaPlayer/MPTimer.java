package com.ralrirel.MediaPlayer;

public abstract class MPTimer {
    public abstract void TimerCallback(int timerid, int param);
}
