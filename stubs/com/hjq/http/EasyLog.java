// Stand-in for EasyHttp (com.hjq.http), which no registry serves: request logging.
package com.hjq.http;

import android.util.Log;

public final class EasyLog {

    private static final String TAG = "EasyHttp";

    private EasyLog() {
    }

    public static void print(String text) {
        if (EasyConfig.getInstance() != null && EasyConfig.getInstance().isLogEnabled()) {
            Log.d(TAG, text);
        }
    }

    public static void print(Throwable throwable) {
        if (EasyConfig.getInstance() != null && EasyConfig.getInstance().isLogEnabled()) {
            Log.w(TAG, throwable);
        }
    }
}
