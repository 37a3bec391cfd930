package cn.dorvonor.sme.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.merchant.MerchantBackend;

/**
 * The start command (see README): starts the merchant back end's stand-in, boots the app from its
 * manifest's application and launcher, and prints what each screen shows as it comes up.
 * Run with: mvn -B test -Dtest=StartMerchantApp (it is not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartMerchantApp {

    @Test
    public void start() throws Exception {
        MerchantBackend backend = MerchantBackend.start();
        say("merchant back end (stand-in) at " + backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName() + " started");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        show(screen);

        // the screens the app opens by itself, each shown as it comes up
        for (int step = 0; step < 3; step++) {
            Intent next = null;
            for (int waited = 0; next == null && waited < 50; waited++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            show(screen);
        }

        // answers from the back end arrive on other threads
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        say(ShadowDialog.getLatestDialog() == null
                ? "version check: the back end offers no newer version"
                : "version check: update dialog shown");
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }

    /** The screen's class and the texts, hints and buttons it shows. */
    private static void show(Activity activity) {
        say("screen " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        describe(root, out, "    ");
        System.out.print(out.length() == 0 ? "    (no text: its layout only)\n" : out);
    }

    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            String text = t.getText() == null ? "" : t.getText().toString();
            String hint = view instanceof EditText && t.getHint() != null ? " hint '" + t.getHint() + "'" : "";
            if (!text.isEmpty() || !hint.isEmpty() || view instanceof EditText) {
                out.append(indent).append(view.getClass().getSimpleName()).append(id)
                        .append(" '").append(text).append("'").append(hint).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, indent);
            }
        }
    }
}
