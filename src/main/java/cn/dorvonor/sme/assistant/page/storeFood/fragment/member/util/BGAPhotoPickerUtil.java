/*
 * Static Android helpers used around the photo picker: screen size read from the default display,
 * an MD5 hex string over one or more strings, and toasts whose duration depends on text length.
 * Work for the UI thread goes through one Handler bound to the main Looper, so the OnUiThread
 * variants let toasts be requested from any thread. Every Context used here comes from
 * BGABaseAdapterUtil.getApp().
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.StringRes;

import cn.bingoogolapple.baseadapter.BGABaseAdapterUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BGAPhotoPickerUtil {

    /**
     * Bound to the main Looper at class load, so anything posted here runs on the UI thread, even
     * when posted from a background thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight() {
        // Fills DisplayMetrics from the default display and returns its height in pixels;
        // getScreenWidth repeats this and returns widthPixels instead.
        WindowManager wm = (WindowManager) BGABaseAdapterUtil.getApp().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) BGABaseAdapterUtil.getApp().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Null or empty strings are skipped and the rest feed one digest in argument order, so
     * md5("a", "b") equals md5("ab"). Throws when no argument has text. Bytes come from getBytes()
     * with the platform default charset.
     */
    public static String md5(String... strings) {
        if (strings == null || strings.length == 0) {
            throw new RuntimeException("请输入需要加密的字符串!");
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            boolean containsEmptyString = true;
            for (String str : strings) {
                if (!TextUtils.isEmpty(str)) {
                    containsEmptyString = false;
                    digest.update(str.getBytes());
                }
            }
            if (containsEmptyString) {
                throw new RuntimeException("请输入需要加密的字符串!");
            } else {
                // BigInteger's hex form drops leading zeros, so a digest whose first byte is 0x0f
                // yields 31 characters instead of 32.
                return new BigInteger(1, digest.digest()).toString(16);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static void showToast(final CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            // Texts of up to nine characters get the short duration and ten or more the long one.
            // Null or empty text shows nothing.
            if (text.length() < 10) {
                Toast.makeText(BGABaseAdapterUtil.getApp(), text, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BGABaseAdapterUtil.getApp(), text, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void runInNewThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void runOnUiThread(Runnable runnable) {
        // post always queues the runnable, so even when called on the UI thread it runs after the
        // current message, not inline.
        handler.post(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public static void showToastRes(@StringRes int resId) {
        showToast(BGABaseAdapterUtil.getApp().getString(resId));
    }

    public static void showToastResOnUiThread(@StringRes int resId) {
        showToastOnUiThread(BGABaseAdapterUtil.getApp().getString(resId));
    }

    /**
     * Can be called from any thread, because showToast itself runs later on the main Looper
     * through handler.
     */
    public static void showToastOnUiThread(final CharSequence message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }
}
