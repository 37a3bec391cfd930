package pw.cynoria.android_utils;

import android.content.Context;

/**
 * Holds the application context for the utility classes; init must run first, in
 * Application.onCreate.
 */
public final class Utils {
    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Utils.init(context) has not run");
        }
        return sContext;
    }
}
