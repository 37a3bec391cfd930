package com.bradevio.settings.bean;

public class MotionRegionValue {
    private boolean enable;
    private long top;
    private long right;
    private long left;
    private long id;
    private long bottom;
    public long getBottom() { return bottom; }
    public long getId() { return id; }
    public long getLeft() { return left; }
    public long getRight() { return right; }
    public long getTop() { return top; }
    public boolean isEnable() { return enable; }
    public void setBottom(int bottom) { this.bottom = bottom; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public void setId(int id) { this.id = id; }
    public void setLeft(int left) { this.left = left; }
    public void setRight(int right) { this.right = right; }
    public void setTop(int top) { this.top = top; }
}
