// Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): its helpers for the running Application.
package cn.bingoogolapple.baseadapter;

import android.app.Application;

import androidx.core.content.ContextCompat;

public final class BGABaseAdapterUtil {
    private static Application app;

    private BGABaseAdapterUtil() {
    }

    /** The running Application, found through the framework's ActivityThread. */
    public static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no Application yet", e);
            }
        }
        return app;
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getApp(), resId);
    }
}
