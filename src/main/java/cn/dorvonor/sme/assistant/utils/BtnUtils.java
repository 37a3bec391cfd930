package cn.dorvonor.sme.assistant.utils;

import android.os.SystemClock;

import java.util.regex.Pattern;

/**
 * Guards against double taps, and checks phone numbers typed into forms.
 */
public final class BtnUtils {
    /** taps closer together than this count as one */
    public static final long MIN_CLICK_INTERVAL = 1000;

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    private BtnUtils() {
    }

    /** True for the first tap, false for another tap within MIN_CLICK_INTERVAL of it. */
    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isPhoneNumber(String number) {
        return isMobileNumber(number);
    }
}
