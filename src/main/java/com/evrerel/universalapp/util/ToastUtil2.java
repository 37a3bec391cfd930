/*
 * Shows short messages as toasts from any thread and cancels the previous one before each new one
 * appears. Callers go through postToast, showIconToast or one of many thin wrappers, and the work
 * moves to the main thread. showToastInternal then shows either a ToastView built by ToastBuilder
 * on a live Activity, or, for any other context, a platform Toast whose custom view is built from
 * appContext. The last Toast and ToastView are kept in static fields so dismissToast can reach
 * them. init must run first, because appContext supplies views, strings and text colour, and
 * yOffset places bottom toasts.
 */
package com.evrerel.universalapp.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.toast.ToastBuilder;
import com.evrerel.universalapp.base.view.toast.ToastParams;
import com.evrerel.universalapp.base.view.toast.ToastStyle;
import com.evrerel.universalapp.base.view.toast.ToastView;
import com.evrerel.universalapp.base.view.toast.compat.ToastCompat;

import java.lang.ref.WeakReference;

/**
 * Toast 工具
 * <p>
 * 类型 6 为居中显示的 Toast，类型 4 为普通 Toast。
 */
public class ToastUtil2 {

    public static final Logger2 LOG = Logger2.getLogger(ToastUtil2.class.getSimpleName());

    /**
     * Last platform Toast shown by the non-Activity paths; dismissToast cancels it. Null when none
     * is tracked.
     */
    public static Toast currentToast = null;
    /**
     * Weak reference to the last ToastView shown on an Activity, so tracking it doesn't keep the
     * view alive.
     */
    public static WeakReference<ToastView> currentToastView = null;
    /**
     * Set by init. Until then the resource and text helpers return early, and the styling helpers
     * cannot work.
     */
    public static Context appContext;
    /**
     * Offset in pixels for bottom-aligned toasts, computed once in init.
     */
    public static int yOffset;

    /**
     * Builds the custom view for a platform toast. Type 6 gets a ToastView with mode 5 parameters,
     * other types the default ToastView. Style is applied before the text, and update() renders
     * it. It always uses appContext, never a caller context.
     */
    public static View createView(String content, int iconRes, int backgroundRes, int type, ToastStyle style) {
        boolean one = type == 6;
        Context context = getAppContext();
        ToastView toastView;
        if (one) {
            ToastParams para = new ToastParams();
            para.mode = 5;
            toastView = new ToastView(context, para);
        } else {
            toastView = new ToastView(context);
        }
        applyStyle(toastView, iconRes, backgroundRes, type, style);
        toastView.setText(content);
        toastView.update();
        return toastView.getView();
    }

    /**
     * Text-only variant with no icon (-1) and no background resource.
     */
    public static View createTextView(String content, int type, ToastStyle style) {
        ToastView toastView = new ToastView(appContext);
        applyStyle(toastView, -1, type);
        toastView.setText(content);
        toastView.update();
        return toastView.getView();
    }

    /**
     * Centred toast with style 1 for 2000 ms; it does nothing before init. showToastRes and
     * showToastText use style 0 instead.
     */
    public static void showInfoToastRes(int resId) {
        if (appContext == null) {
            return;
        }
        showCenterToast(appContext, appContext.getString(resId), 2000, 1);
    }

    public static void showFailToastRes(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showIconToast(context, context.getString(resId), duration, R.drawable.common_icon_toastfail_nor);
    }

    /**
     * 3500 ms matches what the Activity path uses for Toast.LENGTH_LONG.
     */
    public static void showLongToast(Context context, final String message) {
        showToastWithDuration(context, message, 3500);
    }

    public static void showFailToast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        showIconToast(context, message, duration, R.drawable.common_icon_toastfail_nor);
    }

    public static void showCustomToast(Context context, String message, int textColor, int backgroundColor) {
        showCustomToast(context, message, textColor, backgroundColor, 2000);
    }

    /**
     * Routes a toast. Contexts that are not an Activity go to the platform Toast path on the main
     * thread, while an Activity gets a ToastView from createBuilder. Callers in this class reach
     * it on the main thread.
     */
    public static void showToastInternal(Context context, String message, int duration, int iconRes, int backgroundRes,
                                         int type, ToastStyle callback) {
        if (!(context instanceof Activity)) {
            showToastAsync(message, duration, iconRes, backgroundRes, type, callback);
            return;
        }

        // Toast.LENGTH_LONG maps to 3500 ms and Toast.LENGTH_SHORT maps to 2000 ms. Any other value
        // is taken as milliseconds.
        if (Toast.LENGTH_LONG == duration) {
            duration = 3500;
        } else if (Toast.LENGTH_SHORT == duration) {
            duration = 2000;
        }
        Activity activity = (Activity) context;
        // A finishing Activity gets no toast, since its window is going away.
        if (activity.isFinishing()) {
            return;
        }

        // Clears whichever toast is current, from either path, before the new one is shown.
        dismissToast();

        ToastView toastView = createBuilder(context, iconRes, backgroundRes, type, callback).setText(message);
        // Held only weakly; dismissToast skips it once it has been collected.
        currentToastView = new WeakReference<ToastView>(toastView);
        toastView.setDuration(duration).show();
    }

    public static void showIconToastDialog(Context context, String message, int duration, int iconRes, int type,
                                           ToastStyle callback) {
        showToastInternal(context, message, duration, iconRes, -1, type, callback);
    }

    public static void showToastText(String message) {
        if (appContext == null) {
            return;
        }
        showCenterToast(appContext, message, 2000, 0);
    }

    /**
     * 消失提示框
     */
    public static void dismissToast() {
        // Cancels both trackers and nulls them, so a repeat call does nothing. Any exception while
        // cancelling is printed and swallowed.
        try {
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }
            if (currentToastView != null) {
                ToastView toastView = currentToastView.get();
                if (toastView != null) {
                    toastView.dismiss();
                }
                currentToastView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastRes(int resId) {
        if (appContext == null) {
            return;
        }
        showCenterToast(appContext, appContext.getString(resId), 2000, 0);
    }

    public static void showSuccessToastRes(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showIconToast(context, context.getString(resId), duration, R.drawable.common_icon_toastsuccess_nor);
    }

    /**
     * Centred type 6 toast with no icon or background; the int becomes the ToastStyle.
     */
    public static void showCenterToast(Context context, String message, int duration, int style) {
        postToast(context, message, duration, -1, -1, 6, new ToastStyle(style));
    }

    public static void showToastWithIconType(Context context, String message, int duration, int iconRes, int type) {
        postToast(context, message, duration, iconRes, -1, type, null);
    }

    /**
     * Common entry point. Empty text, or a null or destroyed context, shows nothing. On the main
     * thread the toast shows at once; otherwise the same call is posted to the main thread through
     * AppExecutors.
     */
    public static void postToast(final Context context, final String message,
                                 final int duration, final int iconRes,
                                 final int backgroundRes, final int type, final ToastStyle callback) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (context == null || CommonUtil.isContextDestroyed(context)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToastInternal(context, message, duration, iconRes, backgroundRes, type, callback);
        } else {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    showToastStyled(context, message, duration, iconRes, backgroundRes, type, callback);
                }
            });
        }
    }

    /**
     * Shown as a platform Toast through showToastOnUi, with no icon.
     */
    public static void showCustomToast(Context context, String message, int textColor, int backgroundColor, int duration) {
        showToastOnUi(context, message, duration, -1, textColor, backgroundColor);
    }

    public static void showCenterToast(Context context, String message, int duration, int backgroundRes, int style) {
        postToast(context, message, duration, -1, backgroundRes, 6, new ToastStyle(style));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static View getToastView(Context context, String content, int iconRes, int textColor, int backgroundColor) {
        return createToastView(context, content, iconRes, textColor, backgroundColor);
    }

    public static View getToastView2(String content, int iconRes, int backgroundRes, int type, ToastStyle callback) {
        return createView(content, iconRes, backgroundRes, type, callback);
    }

    public static View getTextToastView(String content, int type, ToastStyle callback) {
        return createTextView(content, type, callback);
    }

    /**
     * Returns the same toast so calls can chain.
     */
    public static Toast setCurrentToast(Toast toast) {
        currentToast = toast;
        return toast;
    }

    /**
     * Uses mode 5 for centred type 6 and mode 1 otherwise. The builder comes back already styled
     * and ready for setText.
     */
    public static ToastBuilder createBuilder(Context context, int iconRes, int backgroundRes, int type, ToastStyle callback) {
        boolean standard = type == 6;
        ToastBuilder builder = ToastBuilder.create(context, new ToastParams(), standard ? 5 : 1);
        applyStyle(builder, iconRes, backgroundRes, type, callback);
        return builder;
    }

    /**
     * Uses appContext directly, so init must have run first.
     */
    public static void showInfoRes(int resId) {
        showToastWithIcon(appContext.getString(resId), 2000, 4);
    }

    /**
     * Stores the context for later views and keeps DensityUtil's pixel value for 66 dp as the
     * bottom offset.
     */
    public static void init(Context context) {
        appContext = context;
        yOffset = DensityUtil.dpToPx(context, 66f);
    }

    public static void showToastResAt(Context context, int resId) {
        showToastResWithDuration(context, resId, 2000);
    }

    public static void showToastResWithDuration(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }

        showToastWithDuration(context, context.getString(resId), duration);
    }

    public static void showShortToast(Context context, final String message) {
        showToastWithDuration(context, message, 2000);
    }

    /**
     * Type 4 with no icon, sent through postToast.
     */
    public static void showToastWithDuration(Context context, String message, final int duration) {
        showToastWithIconType(context, message, duration, -1, 4);
    }

    /**
     * Same guards and main-thread handoff as postToast, but with type 4, an icon and no
     * background.
     */
    public static void showIconToast(final Context context, final String message, final int duration, final int iconRes) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (context == null || CommonUtil.isContextDestroyed(context)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showIconToastDialog(context, message, duration, iconRes, 4, null);
        } else {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    showIconToastStyled(context, message, duration, iconRes, 4, null);
                }
            });
        }
    }

    /**
     * Always posts, even from the main thread, so the toast appears after the current work.
     * Finishing Activities are skipped. The toast sits at the top, 150 px down. Durations above
     * 2000 ms become LENGTH_LONG, so 3500 is long and 2000 is short.
     */
    public static void showToastOnUi(final Context context, final String content, final int duration,
                                     final int iconRes, final int textColor, final int backgroundColor) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }

                dismissToast();

                // Uses the caller's context, unlike the async paths, which use appContext.
                Toast toast = new Toast(context);
                toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                toast.setView(ToastUtil2.getToastView(context, content, iconRes, textColor, backgroundColor));
                toast.show();
                setCurrentToast(toast);
            }
        });
    }

    public static void showToastStyled(Context context, String message, int duration, int iconRes, int backgroundRes,
                                       int type, ToastStyle callback) {
        showToastInternal(context, message, duration, iconRes, backgroundRes, type, callback);
    }

    public static void showIconToastStyled(Context context, String message, int duration, int iconRes, int type,
                                           ToastStyle callback) {
        showIconToastDialog(context, message, duration, iconRes, type, callback);
    }

    public static void applyStyle(ToastView toastView, int iconRes, int type) {
        applyStyle(toastView, iconRes, -1, type, null);
    }

    /**
     * Styling shared by views and builders: text size 14, text_color7, the custom animation, and
     * placement. Type 6 is centred with 0 offset; other types are centred horizontally 150 px
     * down. A background resource applies only when it is positive, so -1 keeps the default.
     * Likewise the icon is set only for a positive id, and after prepare().
     */
    public static void applyStyle(ToastView toastView, int iconRes, int backgroundRes, int type, ToastStyle callback) {
        boolean one = type == 6;
        toastView.setType(type)
                .setStyle(callback).setTextSize(14).setTextColor(appContext.getResources().getColor(R.color.text_color7))
                .setAnimations(R.style.CustomAnimationToast)
                .setGravity(one ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL, 0, one ? 0 : 150);
        if (backgroundRes > 0) {
            toastView.setBackgroundResource(backgroundRes);
        }
        toastView.prepare();
        if (iconRes > 0) {
            toastView.setIcon(1, iconRes);
        }
    }

    public static void showInfo(String text) {
        showToastWithIcon(text, 2000, 4);
    }

    public static void showToastWithIcon(String message, int duration, int type) {
        showToastWithCallback(message, duration, type, null);
    }

    public static void showToastDelegate(String message, int duration, int backgroundRes, int style) {
        if (appContext == null) {
            return;
        }
        showCenterToast(appContext, message, duration, backgroundRes, style);
    }

    /**
     * Platform Toast path for contexts that are not an Activity. It runs on the main thread,
     * replaces the current toast and uses appContext. Durations up to 2000 ms show as LENGTH_SHORT
     * and longer ones as LENGTH_LONG. Type 6 is centred; other types are top-centred 150 px down.
     */
    public static void showToastAsync(final String content, final int duration, final int iconRes,
                                      final int backgroundRes, final int type, final ToastStyle callback) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissToast();
                    boolean one = type == 6;
                    Context context = getAppContext();
                    Toast toast = new Toast(context);
                    toast.setDuration(duration <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                    toast.setGravity(one ? Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, one ? 0 : 150);
                    View view = getToastView2(content, iconRes, backgroundRes, type, callback);

                    // From Android 10 on, force-dark is turned off on the view so the system
                    // doesn't recolour the toast in dark mode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        view.setForceDarkAllowed(false);
                    }

                    toast.setView(view);
                    ToastCompat.apply(view, context, toast);
                    toast.show();
                    setCurrentToast(toast);
                } catch (Exception e) {
                    // Any failure, such as appContext still being null, is printed and the toast
                    // is dropped.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showToastWithCallback(final String text, final int duration, final int type, final ToastStyle callback) {
        showToastAsyncGravity(text, duration, type, callback, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Like showToastAsync, but text-only and with a chosen gravity. Only top-centre and
     * bottom-centre are placed explicitly, and any other gravity keeps the Toast's default
     * position. Type 6 ignores gravity and centres the toast.
     */
    public static void showToastAsyncGravity(final String content, final int duration, final int type,
                                             final ToastStyle callback, final int gravity) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissToast();
                    boolean one = type == 6;
                    Context context = getAppContext();
                    Toast toast = new Toast(context);
                    toast.setDuration(duration <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                    if (one) {
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    } else if (gravity == (Gravity.TOP | Gravity.CENTER_HORIZONTAL)) {
                        toast.setGravity(gravity, 0, 150);
                    } else if (gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
                        // Bottom toasts sit yOffset pixels up, which is 0 if init never ran.
                        toast.setGravity(gravity, 0, getYOffset());
                    }
                    View view = getTextToastView(content, type, callback);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        view.setForceDarkAllowed(false);
                    }

                    toast.setView(view);
                    ToastCompat.apply(view, context, toast);
                    toast.show();
                    setCurrentToast(toast);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static int getYOffset() {
        return yOffset;
    }

    /**
     * Type 4 view with explicit colours rather than resources, used by showToastOnUi. The icon is
     * set only for a positive id.
     */
    public static View createToastView(Context context, String text, int iconRes, int textColor, int backgroundColor) {
        ToastView toastView = new ToastView(context);
        toastView.setType(4).setTextSize(14).setBackgroundColor(backgroundColor).setTextColor(textColor)
                .setAnimations(R.style.CustomAnimationToast).setGravity(Gravity.CENTER_HORIZONTAL, 0, 150);
        if (iconRes > 0) {
            toastView.setIcon(1, iconRes);
        }
        toastView.setText(text);
        toastView.update();
        return toastView.getView();
    }


    // The names other screens call these toasts by.

    public static void showToast(String message) {
        showToastText(message);
    }

    public static void showToast(Context context, int resId, int duration) {
        // Only Toast.LENGTH_LONG maps to 3500 ms; any other value, even 5000, becomes 2000 ms.
        showToastResWithDuration(context, resId, duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    public static void show(String message) {
        showToastText(message);
    }

    public static void showText(String message) {
        showToastText(message);
    }

    public static void showText(Context context, String message) {
        showShortToast(context, message);
    }

    public static void showTextRes(int resId) {
        showToastRes(resId);
    }

    public static void showShort(String message) {
        showToastText(message);
    }

    public static void showShort(Context context, String message) {
        showShortToast(context, message);
    }

    public static void showMessage(String message) {
        showToastText(message);
    }

    public static void showResText(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void showById(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void showErrorToast(Context context, int resId, int duration) {
        showFailToastRes(context, resId, duration);
    }

    public static void showResId(int resId) {
        showToastRes(resId);
    }

    public static void showToastGlobal(int resId) {
        showToastRes(resId);
    }

    public static void showContextToast(Context context, int resId) {
        showToastResAt(context, resId);
    }

    public static void showToastIn(Context context, int resId) {
        showToastResAt(context, resId);
    }

    public static void showWithFailIcon(Context context, String message, int duration) {
        showFailToast(context, message, duration);
    }

    public static void showFail(Context context, String message, int duration) {
        showFailToast(context, message, duration);
    }

    public static void showSuccess(Context context, int resId, int duration) {
        showSuccessToastRes(context, resId, duration);
    }

    /**
     * Type 4 with both an icon and a background resource, for 2000 ms.
     */
    public static void showToastWithStyle(Context context, String message, int iconRes, int backgroundRes) {
        postToast(context, message, 2000, iconRes, backgroundRes, 4, null);
    }
}
