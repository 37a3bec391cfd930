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
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.utils.BtnUtils;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;

import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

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
        // nor does it still hold the recommended rules an earlier test's cloud sent
        RulesManagerSp.instance = null;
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
                checkWindows();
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

    /** Lets the app's other threads run for a while of the wall clock. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A finger's tap at the middle of the view's place on the laid-out screen: scrolled into sight as a user would,
     * the touch goes to the window's root, which hands it to whatever view is there.
     */
    public static void touch(View view) {
        touchFound(() -> view);
    }

    /**
     * A tap on the view that the lookup finds as the page shows it: a page that redraws (a list's refresh) shows new
     * views in the place of those it showed, so the view is looked up again until one shows at its place.
     */
    public static void touchFound(Supplier<View> lookup) {
        checkPage(placed(lookup).getRootView());
        // the check runs the page's pending work, which may move or replace the view
        View view = placed(lookup);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a list's row is clicked once its pressed state has shown
        idle(ViewConfiguration.getPressedStateDuration());
        checkWindows();
    }

    /**
     * The view that the lookup finds once it shows at its place in its window (scrolled into sight as a user would): a
     * user touches the view once it shows at its place, and the page's next frames lay out what it has just shown.
     */
    private static View placed(Supplier<View> lookup) {
        View view;
        View root;
        int[] at = new int[2];
        boolean placed;
        for (long end = System.currentTimeMillis() + 5_000; ; idle(16), sleep(20)) {
            view = lookup.get();
            if (view == null) {
                // not on the page yet (a list's rows come with its data)
                assertTrue("no view to tap", System.currentTimeMillis() <= end);
                continue;
            }
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            root = view.getRootView();
            view.getLocationInWindow(at);
            placed = view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                    && at[0] + view.getWidth() / 2f < root.getWidth() && at[1] + view.getHeight() / 2f < root.getHeight();
            if (placed && !root.isLayoutRequested() || System.currentTimeMillis() > end) {
                break;
            }
        }
        assertTrue(view + " shows no place to tap", placed);
        return view;
    }

    /** A finger put on a seek bar at its start, drawn to the bar's far end and lifted there, once the bar shows at its place. */
    public static void dragToTheEnd(View bar) {
        View root = placed(() -> bar).getRootView();
        checkPage(root);
        // the check runs the page's pending work, which may move the bar
        placed(() -> bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        float from = at[0] + bar.getPaddingLeft() + bar.getHeight() / 2f;
        float to = at[0] + bar.getWidth() - 1;
        assertTrue(bar + " shows no place to drag", to < root.getWidth());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 4; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, from + (to - from) * step / 4, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
        idle(0);
    }

    /**
     * Checks a page as it shows on the phone's screen: each shown view with a click listener must have a size, lie on
     * the screen (or inside a parent that scrolls it there), and take a touch at its centre (no other view there takes
     * it first). Each dialog and popup window that shows is checked too, once.
     */
    public static void checkPage(View root) {
        CHECKED.put(root, true);
        checkWindows();
        idle(0);
        List<String> faults = new ArrayList<>();
        collectFaults(root, root, faults);
        if (!faults.isEmpty() && System.getProperty("pagecheck.log") != null) {
            try (java.io.FileWriter log = new java.io.FileWriter(System.getProperty("pagecheck.log"), true)) {
                String page = pageName(root) + "\t" + testName() + "\t";
                log.write(page + String.join("\n" + page, faults) + "\n");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        } else if (!faults.isEmpty()) {
            fail("views a user can't touch on " + pageName(root) + ":\n  " + String.join("\n  ", faults));
        }
    }

    /** The windows that checkPage has checked: a dialog or popup is checked once, as it first shows. */
    private static final Map<View, Boolean> CHECKED = new WeakHashMap<>();

    /** Checks each dialog and popup window that shows and that checkPage has not checked yet. */
    private static void checkWindows() {
        idle(0);
        for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            Activity page = activityOf(window);
            if (!CHECKED.containsKey(window) && window.isShown() && (page == null || page.getWindow().getDecorView() != window)
                    && ((WindowManager.LayoutParams) window.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_TOAST) {
                checkPage(window);
            }
        }
    }

    private static void collectFaults(View root, View view, List<String> faults) {
        if (!view.isShown()) {
            return;
        }
        // a view that turns itself unclickable for a while (a code button counting down) takes no touch meanwhile
        if (view.hasOnClickListeners() && view.isClickable()) {
            String fault = touchFault(root, view);
            if (fault != null) {
                faults.add(name(view) + ": " + fault);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFaults(root, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** Why a finger can't tap the view at its centre, or null. */
    private static String touchFault(View root, View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return "no size (" + view.getWidth() + "x" + view.getHeight() + ")";
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // the span of the window where the view's centre can be brought: a parent that scrolls brings it anywhere
        // along its own span, a parent that does not holds it inside its bounds
        float[] x = {at[0] + view.getWidth() / 2f, at[0] + view.getWidth() / 2f};
        float[] y = {at[1] + view.getHeight() / 2f, at[1] + view.getHeight() / 2f};
        boolean inSight = true;
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View parent = (View) p;
            int[] pat = new int[2];
            parent.getLocationInWindow(pat);
            boolean scrollsX = parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1);
            boolean scrollsY = parent.canScrollVertically(1) || parent.canScrollVertically(-1);
            if (scrollsX || scrollsY) {
                inSight &= within(x, pat[0], pat[0] + parent.getWidth()) && within(y, pat[1], pat[1] + parent.getHeight());
            }
            if (scrollsX) {
                x = new float[] {pat[0], pat[0] + parent.getWidth()};
            }
            if (scrollsY) {
                y = new float[] {pat[1], pat[1] + parent.getHeight()};
            }
            if (parent instanceof ViewGroup && ((ViewGroup) parent).getClipChildren()
                    && !(clip(x, pat[0], pat[0] + parent.getWidth()) && clip(y, pat[1], pat[1] + parent.getHeight()))) {
                return "outside " + name(parent) + " (" + parent.getWidth() + "x" + parent.getHeight() + ")";
            }
        }
        int[] window = new int[2];
        root.getLocationOnScreen(window);
        android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
        if (!clip(x, -window[0], Math.min(root.getWidth(), screen.widthPixels - window[0]))
                || !clip(y, -window[1], Math.min(root.getHeight(), screen.heightPixels - window[1]))) {
            return "off the screen";
        }
        if (!inSight) {
            return null;
        }
        View taker = taker(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        // a control inside the view that takes the touch is the view's own part
        for (View part = taker; part != null; part = part.getParent() instanceof View ? (View) part.getParent() : null) {
            if (part == view) {
                return null;
            }
        }
        // a popup the app laid over the whole page (a layer of its own in the window) holds the page beneath it
        if (taker == null || layer(root, taker) != layer(root, view)) {
            return null;
        }
        return "its centre goes to " + name(taker) + (taker.getParent() instanceof View ? " in " + name((View) taker.getParent()) : "");
    }

    private static View layer(View root, View view) {
        while (view.getParent() != root && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean within(float[] span, float from, float to) {
        return span[0] >= from && span[1] <= to;
    }

    /** Narrows the span to [from, to]; false when nothing of it is left. */
    private static boolean clip(float[] span, float from, float to) {
        span[0] = Math.max(span[0], from);
        span[1] = Math.min(span[1], to);
        return span[0] < span[1] || (span[0] == span[1] && span[0] >= from && span[0] < to);
    }

    /** The view that a touch at (x, y) of the window goes to, as ViewGroup dispatches it (topmost child first). */
    private static View taker(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            children.sort(java.util.Comparator.comparingDouble(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = children.get(i);
                int[] at = new int[2];
                child.getLocationInWindow(at);
                if ((child.getVisibility() == View.VISIBLE || child.getAnimation() != null)
                        && x >= at[0] && x < at[0] + child.getWidth() && y >= at[1] && y < at[1] + child.getHeight()) {
                    View taker = taker(child, x, y);
                    if (taker != null) {
                        return taker;
                    }
                }
            }
        }
        return takesTouches(view) ? view : null;
    }

    /** A view that keeps a touch that reaches it: clickable, touch-listening, or one whose class handles touches itself. */
    private static boolean takesTouches(View view) {
        if (view.isClickable() || view.isLongClickable() || view.isContextClickable()) {
            return true;
        }
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(view);
            if (listeners != null) {
                Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
                touch.setAccessible(true);
                if (touch.get(listeners) != null) {
                    return true;
                }
            }
            Class<?> handler = view.getClass().getMethod("onTouchEvent", MotionEvent.class).getDeclaringClass();
            return handler != View.class && handler != android.widget.TextView.class;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String name(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " " + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        CharSequence text = view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() : null;
        return view.getClass().getSimpleName() + id + (text != null && text.length() > 0 ? " \"" + text + "\"" : "");
    }

    private static String testName() {
        for (StackTraceElement at : new Throwable().getStackTrace()) {
            if (at.getClassName().endsWith("Test")) {
                return at.getClassName().substring(at.getClassName().lastIndexOf('.') + 1) + "." + at.getMethodName();
            }
        }
        return "";
    }

    private static String pageName(View root) {
        Activity page = activityOf(root);
        return (page == null ? "a window" : page.getWindow().getDecorView() == root ? page.getClass().getSimpleName()
                : "a window over " + page.getClass().getSimpleName()) + " (" + root.getWidth() + "x" + root.getHeight() + ")";
    }

    private static Activity activityOf(View view) {
        android.content.Context context = view.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        for (int i = 0; !(context instanceof Activity) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Activity inner = activityOf(((ViewGroup) view).getChildAt(i));
            if (inner != null) {
                return inner;
            }
        }
        return context instanceof Activity ? (Activity) context : null;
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
        checkPage(screen.getWindow().getDecorView());
        return screen;
    }

    /** The screens that follow brought up. */
    private static final Map<Activity, ActivityController<?>> SHOWN = new WeakHashMap<>();

    /** Turns the phone on a screen that follow brought up: the system makes the screen again, which is returned. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T rotate(T screen) {
        ActivityController<T> controller = (ActivityController<T>) SHOWN.remove(screen);
        T again = controller.recreate().get();
        SHOWN.put(again, controller);
        return again;
    }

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
