package com.ralrirel.MediaPlayer.glrender;

public class MRect {
    public int bottom;
    public int left;
    public int right;
    public int top;
    public MRect(int arg0, int arg1, int arg2, int arg3) {}
}
