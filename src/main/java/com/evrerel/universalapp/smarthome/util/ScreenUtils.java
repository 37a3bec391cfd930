/*
 * Window and display helpers: measuring the navigation bar, holding and releasing a screen wake
 * lock, detaching a view, making the status bar transparent, and detecting a navigation bar or a
 * display cutout. Several checks reach framework or vendor internals by resource name or
 * reflection, and fall back to false or to the plain resource value when that lookup fails.
 * acquireWakeLock and releaseWakeLock form a pair: the lock is held with no timeout until the
 * returned object is released.
 */
package com.evrerel.universalapp.smarthome.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * 判断虚拟功能键栏的高
     *
     * @param windowManager windowManager
     * @return 虚拟功能键栏高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getVirtualKeyHeight(WindowManager windowManager) {
        // The bar height is the gap between the real display size and the size apps are given.
        // Example: real 1080x2340 against an app area of 1080x2214 in portrait gives 2340 - 2214 =
        // 126 px.
        int virtualBarHeight = 0;
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(mDisplayMetrics);
        int mRealHeight = mDisplayMetrics.heightPixels;
        int mRealWidth = mDisplayMetrics.widthPixels;
        DisplayMetrics mSysDisplayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(mSysDisplayMetrics);
        int mSysHeight = mSysDisplayMetrics.heightPixels;
        int mSysWidth = mSysDisplayMetrics.widthPixels;
        // Orientation is judged from the real metrics. In landscape the bar is taken to use width,
        // so widths are subtracted instead.
        if ((mRealWidth > mRealHeight)) {
            virtualBarHeight = mRealWidth - mSysWidth;
        } else {
            virtualBarHeight = mRealHeight - mSysHeight;
        }
        return virtualBarHeight;
    }

    /**
     * 获取并持有点亮屏幕的唤醒锁
     */
    public static PowerManager.WakeLock acquireWakeLock(Context context, String wakeLockTag) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // With ON_AFTER_RELEASE, releasing the lock restarts the screen timeout, so the screen
        // stays on for a while after releaseWakeLock rather than going off at once.
        PowerManager.WakeLock lock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), wakeLockTag);
        lock.acquire();
        return lock;
    }

    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        // Null or already released locks are skipped, so a second call does nothing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public static void removeFromParent(View child) {
        if (child != null) {
            // The parent is cast to ViewGroup; a view without a parent is left alone.
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent != null) {
                parent.removeView(child);
            }
        }
    }

    public static void setTransparentStatusBar(Window window) {
        // Lets content draw under the status bar while keeping insets stable; setStatusBarColor
        // needs API 21 or later.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static boolean hasNotchOppo(Context context) {
        // Decided only by a vendor feature string known to the package manager; no reflection is
        // used.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework's boolean resource; a missing resource gives id 0 and leaves
        // false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // A system property read by reflection overrides the resource: "1" means no bar and
            // "0" means a bar. Any other value, or a reflection failure, keeps the resource value.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            //nothing need to do
        }
        return hasNavigationBar;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // If the dimension resource is absent, the id is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static boolean hasNotchHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loads a vendor utility class by name and calls its static no-argument method; invoke
            // ignores the receiver for static methods. If the class is absent, the catch returns
            // false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean hasNotch(Context context) {
        // The checks run in this order and stop at the first true.
        return hasNotchOppo(context) || hasNotchHuawei(context) || hasNotchVivo(context);
    }

    public static boolean hasNotchVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method[] declaredMethods = ftFeature.getDeclaredMethods();
            if (declaredMethods != null) {
                for (int i = 0; i < declaredMethods.length; i++) {
                    Method method = declaredMethods[i];
                    // The first declared method whose name matches case-insensitively is invoked
                    // once with a fixed int flag; no match leaves false.
                    if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        ret = (boolean) method.invoke(ftFeature, 0x00000020);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
