package com.evrerel.universalapp.base.view.toast;

/**
 * How a toast is laid out: mode 1 is a row (icon left of the text), mode 5 a centred column
 * (icon above the text).
 */
public class ToastParams {
    public static final int MODE_ROW = 1;
    public static final int MODE_CENTER = 5;

    public int mode = MODE_ROW;
}
