package com.evrerel.universalapp.base.view.toast;

/**
 * Look of a toast: style 0 plain, 1 with the info mark.
 */
public class ToastStyle {
    public static final int PLAIN = 0;
    public static final int INFO = 1;

    public final int style;

    public ToastStyle(int style) {
        this.style = style;
    }
}
