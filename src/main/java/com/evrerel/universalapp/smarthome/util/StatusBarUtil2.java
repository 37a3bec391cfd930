/*
 * Sets an activity window's status bar color and its system UI visibility flags.
 */
package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;

public class StatusBarUtil2 {

    public static int maskColor = Color.parseColor("#33000000");

    /**
     * 设置状态栏颜色
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int color) {
        applyStatusBarColor(activity, color, -2);
    }

    // mode 参数未被使用
    public static void applyStatusBarColor(Activity activity, @ColorInt int color, int mode) {
        activity.getWindow().setStatusBarColor(color);//设置状态栏颜色
    }

    /**
     * 设置系统UI标志
     *
     * @param translucent true 布局延伸到状态栏下方
     * @param lightMode   true 显示黑色状态栏图标，否则显示白色
     */
    public static void setSystemUiFlags(Activity activity, boolean translucent, boolean lightMode) {
        // The flags start from 0 and are set, not merged, so any flags already on the decor view
        // are cleared; with both arguments false every flag is removed.
        int flags = 0;
        if (translucent) {
            // Lays content out as if the status bar were hidden, so the layout extends underneath
            // it.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
