/*
 * Treats a tap as a repeat when the same view id was accepted less than minInterval ms ago,
 * keeping one last click shared by all callers.
 */
package cn.dorvonor.sme.assistant.widget.singleclick;

import android.view.View;

/**
 * 限制按钮重复点击的帮助类
 */
public final class ClickUtil {
    public static long lastClickTime;
    public static int lastClickViewId;

    /**
     * 是否是快速点击
     */
    public static boolean isFastClick(View view, long minInterval) {
        int viewId = view.getId();
        long currentClickTime = System.currentTimeMillis();
        // With 1000 ms, taps at 0 and 400 ms give true and leave 0 stored; a tap at 1200 ms gives
        // false and becomes the new last.
        if ((Math.abs(currentClickTime - lastClickTime) < minInterval)
                && (viewId == lastClickViewId)) {
            return true;
        } else {
            lastClickTime = currentClickTime;
            lastClickViewId = viewId;
            return false;
        }
    }

}
