package cn.dorvonor.sme.assistant.belvilor.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion from the system display metrics.
 */
public class DisplayUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Rounded to the nearest pixel, e.g. 40dp at density 2.75 gives 110.
     */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }
}
