package cn.dorvonor.sme.assistant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.utils.BtnUtils;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.merchant.MerchantBackend;

/**
 * Drives the merchant app in a test as a user would meet it: starts the back end's stand-in,
 * runs the main looper, waits for network answers and follows the screens the app starts.
 */
public final class MerchantAppDriver {
    private MerchantAppDriver() {
    }

    /** The back end, started once; clears the state the app keeps in static fields. */
    public static MerchantBackend freshApp() {
        MerchantBackend backend = MerchantBackend.start();
        // the back end outlives each test: an update published by one test must not show in the next
        backend.state.publishVersion("1.1.25", "", "", false);
        Config.versionResolved = false;
        MMKVUtils.mmkv = null;
        // each test is a fresh process: its clock starts again, so no earlier tap counts as a double tap
        try {
            Field lastClick = BtnUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, -BtnUtils.MIN_CLICK_INTERVAL);
            // nor do the screens of an earlier test still listen on the event bus
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return backend;
    }

    /** Lets time pass on the main thread (delayed posts run). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until cond holds (network answers arrive on other threads). */
    public static void await(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
    }

    /**
     * Waits until the app's background work (RxJava's io pool, OkHttp's calls) has been idle for ten looks in a row (a
     * loaded machine may leave a worker handed a task asleep for a few looks).
     */
    public static void awaitBackgroundQuiet(String what) {
        int[] quiet = {0};
        await(what, () -> (quiet[0] = backgroundQuiet() ? quiet[0] + 1 : 0) >= 10);
    }

    private static boolean backgroundQuiet() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            Thread.State state = thread.getState();
            if ((name.startsWith("RxCachedThreadScheduler") || name.startsWith("OkHttp"))
                    && state != Thread.State.WAITING && state != Thread.State.TIMED_WAITING) {
                return false;
            }
        }
        return true;
    }

    /**
     * A finger's tap at the middle of the view's place on the laid-out screen: scrolled into sight as a user would,
     * the touch goes to the window's root, which hands it to whatever view is there.
     */
    public static void touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " shows no place to tap", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && x < root.getWidth() && y < root.getHeight());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a list's row is clicked once its pressed state has shown
        idle(ViewConfiguration.getPressedStateDuration());
    }

    /** The next screen the app started, which must be of the given class, brought up. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started, expected " + type.getSimpleName(), intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T screen = controller.setup().get();
        SHOWN.put(screen, controller);
        return screen;
    }

    /** The screens that follow brought up. */
    private static final Map<Activity, ActivityController<?>> SHOWN = new WeakHashMap<>();

    /** Stops a screen that follow brought up, as the system does once another screen covers it. */
    public static void cover(ComponentActivity screen) {
        if (screen.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            SHOWN.get(screen).pause().stop();
        }
    }

    /**
     * Pauses the screens that follow brought up and that are still in front, as leaving the app does: a screen that
     * polls its server while resumed (the order board) stops, and does not poll on into the next test's app.
     */
    public static void leaveScreens() {
        for (Map.Entry<Activity, ActivityController<?>> shown : new ArrayList<>(SHOWN.entrySet())) {
            if (shown.getKey() instanceof ComponentActivity && ((ComponentActivity) shown.getKey()).getLifecycle()
                    .getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                shown.getValue().pause();
            }
        }
    }

    /** Waits for the app to start a screen of the given class, then brings it up. */
    public static <T extends Activity> T awaitScreen(Class<T> type) {
        Intent[] next = new Intent[1];
        await(type.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (i != null && i.getComponent() != null && !type.getName().equals(i.getComponent().getClassName())) {
                // another screen came first: drop it and look on
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return false;
            }
            next[0] = i;
            return i != null;
        });
        return follow(type);
    }

    /** A picture of this size in the app's cache, as a phone's gallery holds one. */
    public static File picture(String name, int width, int height) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The gallery the app opened hands back this picture, as the user picks it. */
    public static void pickFromGallery(File picture) {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getAbsolutePath(), "image/png");
        // the gallery's pick of a file on the phone knows its file path too
        media.setRealPath(picture.getAbsolutePath());
        picked.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }
}
