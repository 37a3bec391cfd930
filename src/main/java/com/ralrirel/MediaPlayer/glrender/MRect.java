package com.ralrirel.MediaPlayer.glrender;

/** A rectangle of the rendered frame, in pixels. */
public class MRect {
    public int bottom;
    public int left;
    public int right;
    public int top;

    public MRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
