package com.cmcc.tracesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.openSearch;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cmcc.ueprob.agent.UEProbAgent;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseApplication;

import com.cmcc.tracesdk.cache.TraceReportCache;
import com.cmcc.tracesdk.client.TraceApplication;
import com.cmcc.tracesdk.client.TraceSDK;
import com.cmcc.tracesdk.demo.TraceListActivity;
import com.cmcc.tracesdk.h5.TraceLocalObjectForJS;
import com.cmcc.tracesdk.platform.TraceRegularReportService;
import com.cmcc.tracesdk.platform.TraceServer;
import com.cmcc.tracesdk.stub.TraceCollectorServer;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.function.BooleanSupplier;

import stub.smarthome.SmartHomeCloud;

/**
 * The trace SDK (an event of the merchant app's smart-home pages; H5 events, regular upload, cached
 * reports) and its demo screens (which nothing starts), with TraceApplication, the SDK's own Application,
 * as the host of the unit-level ones and the report server replaced by a loopback collector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TraceApplication.class)
public class TraceSdkTest {

    private TraceCollectorServer collector;
    private Context context;

    @Before
    public void setUp() throws Exception {
        collector = TraceCollectorServer.start();
        TraceServer.setTraceServerRelease(collector.url());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        collector.stop();
        // Each test's app installs the SDK's crash handler again, chained to the default it finds: the next test's
        // would then chain to itself, and any uncaught error of a later test in this JVM would recurse without end.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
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
        for (String report : collector.reports()) {
            boolean all = true;
            for (String part : parts) {
                all &= report.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * From the merchant app's start: the smart-home SDK's add-device home traces a brand tap (TraceUtil, through
     * UEProbAgent). The SDK's trace switch "sp_trace_on" is a stored setting that nothing in the tree sets, and the
     * merchant app never uploads (its Application is no TraceApplication): the switch and the flush are the test's.
     */
    @Test
    @Config(application = BaseApplication.class)
    public void aBrandTappedInTheSmartHomeAddDeviceHomeIsReportedToTheTraceServer() throws Exception {
        context.getSharedPreferences(CommonResource.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("sp_trace_on", true).commit();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, "13800000118", "trace-token");
        addDeviceType(cloud, 50001, "Acme cam");
        AddDeviceMainActivity home = addDeviceHome("13800000118", "trace-token");

        openSearch(home);
        ((EditText) home.findViewById(R.id.input_search)).setText("acme");
        RecyclerView results = home.findViewById(R.id.list_search_result);
        await("the brand", () -> results.getAdapter().getItemCount() > 0);
        row(results, 0).performClick();
        UEProbAgent.flush(context);

        await("the brand tap's report", () -> received("add_brandId", "brandId", "b1"));
    }

    @Test
    public void webPageEventsFromTheJsBridgeAreReported() throws Exception {
        new TraceLocalObjectForJS(context).setWebEvent(
                "{\"eventType\":\"2\",\"url\":\"https://h5.test/page\",\"title\":\"Shop\",\"time\":\"1700000000000\"}");
        TraceSDK.flush(context);

        await("the web click report", () -> received("h5.test", "Shop", "1700000000000"));
    }

    @Test
    public void aReportTheServerRefusesIsKeptAndSentAtTheNextFlush() throws Exception {
        TraceServer.setTraceServerRelease(collector.url().replace("accept", "refused"));
        TraceSDK.onEvent(context, "Kept_Event");
        TraceSDK.flush(context);
        await("the refused report to be cached", () -> !TraceReportCache.loadCachedReports(context).isEmpty());
        assertFalse(received("Kept_Event"));

        TraceServer.setTraceServerRelease(collector.url());
        TraceSDK.flush(context);

        await("the cached report", () -> received("Kept_Event"));
        await("the cache to empty", () -> TraceReportCache.loadCachedReports(context).isEmpty());
    }

    @Test
    public void aReportOnADeviceWithoutAMobileRadioIsSentWithAnUnknownAccess() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        TraceSDK.onEvent(context, "No_Radio_Event");
        TraceSDK.flush(context);

        await("the report of a device without a mobile radio", () -> received("No_Radio_Event", "\"41\":\"unknown\""));
    }

    @Test
    public void aReportOfAnAppWhoseManifestNamesNoAppKeySaysTheKeyIsUnknown() throws Exception {
        TraceSDK.onEvent(context, "No_Key_Event");
        TraceSDK.flush(context);

        await("the report", () -> received("No_Key_Event"));
        assertTrue(received("No_Key_Event", "\"5\":\"unknown\""));
        assertFalse(received("No_Key_Event", "\"5\":\"null\""));
    }

    @Test
    public void theRegularReportServiceIsScheduledAndUploadsWhileTheAppIsInFront() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        await("the regular report alarm", () -> alarms.peekNextScheduledAlarm() != null);
        Intent service = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(TraceRegularReportService.class.getName(), service.getComponent().getClassName());

        TraceSDK.onEvent(context, "Regular_Event");
        Robolectric.buildService(TraceRegularReportService.class, service).create().startCommand(0, 1);

        await("the regular report", () -> received("Regular_Event"));
    }

    @Test
    public void theDemoListScreenShowsItsListWithAnAdapter() {
        TraceListActivity activity = Robolectric.buildActivity(TraceListActivity.class).setup().get();
        ListView list = activity.mListView;
        assertTrue(list.getAdapter() == activity.mAdapter);
        assertEquals(0, list.getAdapter().getCount());
        Robolectric.buildActivity(com.cmcc.tracesdk.demo.MainActivity.class).setup();
    }
}
