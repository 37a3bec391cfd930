package com.belvilor.basemodule.toast;

/**
 * Look of the toasts that ToastUtils shows: placement, shape, colours and sizes, all in pixels.
 */
public interface IToastStyle {

    int getGravity();

    int getXOffset();

    int getYOffset();

    int getZ();

    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    int getMaxLines();

    int getPaddingStart();

    int getPaddingTop();

    int getPaddingEnd();

    int getPaddingBottom();
}
