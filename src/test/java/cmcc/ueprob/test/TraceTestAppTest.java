package cmcc.ueprob.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cmcc.tracesdk.h5.TraceLocalObjectForJS;
import com.cmcc.tracesdk.platform.TraceServer;
import com.cmcc.tracesdk.stub.TraceCollectorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * The trace test app, a second program, started as it starts: its Application is UEApplication and
 * its launcher TraceTestLoginActivity, whose login opens the main menu; the trace server is the loopback collector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UEApplication.class)
public class TraceTestAppTest {

    private TraceCollectorServer collector;

    @Before
    public void setUp() throws Exception {
        collector = TraceCollectorServer.start();
        TraceServer.setTraceServerRelease(collector.url());
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    private void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private boolean received(String... parts) {
        return collector.reports().stream().anyMatch(report -> {
            for (String part : parts) {
                if (!report.contains(part)) {
                    return false;
                }
            }
            return true;
        });
    }

    private TraceTestMainActivity logIn(String name) {
        TraceTestLoginActivity login = Robolectric.buildActivity(TraceTestLoginActivity.class).setup().get();
        login.nameInput.setText(name);
        login.loginButton.performClick();
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TraceTestMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TraceTestMainActivity.class, next).setup().get();
    }

    @Test
    public void logInShowsTheNameAndTheMainMenuReportsEventsUnderThatUser() throws Exception {
        TraceTestMainActivity main = logIn("13900000002");
        assertTrue(main.loginNameText.getText().toString().contains("13900000002"));

        main.paramsEventButton.performClick();
        main.flushButton.performClick();

        await("an event report of the user", () -> received("13900000002", "eventId", "eventAttr", "eventLabel"));

        main.lifeCycleButton.performClick();
        assertEquals(LifeCycleActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Nothing in the test app starts the burst screen (no menu entry): opened by its intent. */
    @Test
    public void aBurstSendsAHundredEventsAndDisablesItsButton() throws Exception {
        BurstEventActivity burst = Robolectric.buildActivity(BurstEventActivity.class).setup().get();
        burst.button.performClick();

        assertFalse(burst.button.isEnabled());
        assertEquals("100 Event Bursted!!!", ((TextView) burst.findViewById(cn.dorvonor.sme.assistant.R.id.burst_text)).getText().toString());
        com.cmcc.tracesdk.client.TraceSDK.flush(burst);
        await("the burst report", () -> received("Index0", "Index99"));
    }

    @Test
    public void theMenusJsPageLoadsWithTheTraceBridge() {
        TraceTestMainActivity main = logIn("13900000003");
        main.jsWebViewButton.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JsWebViewActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<JsWebViewActivity> controller = Robolectric.buildActivity(JsWebViewActivity.class, next).setup();
        JsWebViewActivity activity = controller.get();
        assertEquals("file:///android_asset/a.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(shadowOf(activity.webView).getJavascriptInterface("localObj") instanceof TraceLocalObjectForJS);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        controller.pause().stop().destroy();
        assertTrue(activity.webView == null);
    }
}
