package com.belvilor.basemodule.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.belvilor.basemodule.toast.style.ToastBlackStyle;

/**
 * App-wide toasts in one style. init(Application) must run first (the app does it at start);
 * before that, show calls are dropped.
 */
public final class ToastUtils {

    private static Application sApplication;
    private static IToastStyle sStyle;
    private static ToastInterceptor sInterceptor = new ToastInterceptor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /**
     * Initialises the toasts with the application and the black style.
     */
    public static void init(Application application) {
        sApplication = application;
        sStyle = new ToastBlackStyle(application);
    }

    /**
     * Replaces the interceptor that may drop a toast before it shows.
     */
    public static void setInterceptor(ToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        if (sApplication == null) {
            return;
        }
        show(sApplication.getString(id));
    }

    /**
     * Shows the text on the main thread, from any thread.
     */
    public static void show(CharSequence text) {
        if (sApplication == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN_HANDLER.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        Toast toast = new Toast(sApplication);
        if (sInterceptor != null && sInterceptor.intercept(toast, text)) {
            return;
        }
        TextView view = new TextView(sApplication);
        GradientDrawable background = new GradientDrawable();
        background.setColor(sStyle.getBackgroundColor());
        background.setCornerRadius(sStyle.getCornerRadius());
        view.setBackground(background);
        view.setTextColor(sStyle.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sStyle.getTextSize());
        view.setMaxLines(sStyle.getMaxLines());
        view.setPaddingRelative(sStyle.getPaddingStart(), sStyle.getPaddingTop(),
                sStyle.getPaddingEnd(), sStyle.getPaddingBottom());
        view.setZ(sStyle.getZ());
        view.setText(text);
        toast.setView(view);
        toast.setGravity(sStyle.getGravity(), sStyle.getXOffset(), sStyle.getYOffset());
        // Longer texts stay up longer.
        toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
