/*
 * Static helpers that return screen and system-bar sizes in pixels. Bar heights come from the
 * platform's own "dimen" resources, looked up by name in getSystemDimension. The navigation-bar
 * height is nonzero only when hasNavigationBar finds a gap between the display's real and usable
 * size. The orientation picks the portrait or landscape resource.
 */
package com.evrerel.universalapp.smarthome.view.widget.citypicker.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * 获取底部虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        int configuration = context.getResources().getConfiguration().orientation;
        boolean portrait = configuration == Configuration.ORIENTATION_PORTRAIT;
        // The context must be an Activity; any other Context fails this cast.
        boolean hasNavigationBar = hasNavigationBar((Activity) context);
        if (hasNavigationBar) {
            return getSystemDimension(context, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
        }
        return 0;
    }

    public static int getSystemDimension(Context context, String typeName) {
        int height = 0;
        try {
            Resources res = context.getResources();
            // An identifier of 0 means the platform has no such dimension, and 0 is returned; a
            // NotFoundException also leaves 0.
            int resourceId = res.getIdentifier(typeName, "dimen", "android");
            if (resourceId > 0) {
                // Scales the pixel size by system density over this context's density; when both
                // match, e.g. 3.0 and 3.0, 72 px stays 72.
                height = Math.round(res.getDimensionPixelSize(resourceId) * Resources.getSystem().getDisplayMetrics().density / context.getResources().getDisplayMetrics().density);
            }
        } catch (Resources.NotFoundException e) {
        }
        return height;
    }

    /**
     * 判断底部是否有虚拟导航栏
     */
    public static boolean hasNavigationBar(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        // A nonzero value of this global setting counts as no navigation bar and returns before
        // any measuring.
        int flag = Settings.Global.getInt(resolver, "force_fsg_nav_bar", 0);
        if (flag != 0) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // Real metrics cover the whole display, getMetrics only the usable area, so a shortfall in
        // either width or height counts as a navigation bar.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Usable width, which can be less than the real width compared in hasNavigationBar.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
