package cn.dorvonor.sme.assistant.belvilor;

import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static cn.dorvonor.sme.assistant.belvilor.BelviLorClientTest.await;
import static cn.dorvonor.sme.assistant.videocloud.VideoCloudTest.videoCloudOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.fragment.record.RecordFragment;
import cn.dorvonor.sme.assistant.videocloud.operation.VideoCloudOperationActivity;
import cn.dorvonor.sme.assistant.videocloud.operation.realtime.VideoCloudRealTimeFragment;
import cn.dorvonor.sme.assistant.videocloud.view.DirectionKeyView;

import com.belvilor.basemodule.base.FragmentBaseActivity;
import com.belvilor.basemodule.titlebar.TitleBar;
import com.belvilor.basemodule.utils.MMKVUtils;
import com.belvilor.basemodule.webview.WebViewActivity;
import com.belvilor.stub.BelviLorPlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The belvilor libraries: the PTZ protocol as the video cloud's live view uses it from the merchant
 * app's start; the record protocol (list and play address) as the camera client (opened by intent)
 * uses it; and the base module's web screen, which nothing in the tree opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvilorApiTest {

    private BelviLorPlatformServer platform;

    @Before
    public void setUp() throws Exception {
        platform = BelviLorPlatformServer.start();
        platform.addUser(BelviLorTestDefaults.USER, BelviLorTestDefaults.PASSWORD);
        platform.addOrganization("org-1", "Kitchen", "");
        platform.addCamera("cam-1", "Stove camera", "org-1", 1);
        MMKVUtils.getInstance().putString2(BelviLorApiConfig.IP_ADDRESS_KEY, platform.address());
    }

    @After
    public void tearDown() {
        BelviLorApiConfig.recordList = null;
        platform.stop();
    }

    /** From the merchant app's start: the video cloud's live view sends the direction the user presses as a PTZ command. */
    @Test
    @SuppressWarnings("unchecked")
    public void theVideoCloudsDirectionKeyTurnsTheCameraThroughThePtzProtocol() throws Exception {
        platform.addUser("kitchen", "s3cret");
        RecyclerView devices = videoCloudOf(platform).findViewById(R.id.rv_device);
        await("the device tree", () -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 1);
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        VideoCloudOperationActivity operation = tap(devices.getChildAt(0), VideoCloudOperationActivity.class);
        VideoCloudRealTimeFragment live = (VideoCloudRealTimeFragment) operation.getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment);
        await("the live view", () -> live.getPlayerView() != null && live.getPlayerView().isPalying());

        // The key finds the pressed sector with Region, native graphics that Robolectric has on no Linux Arm:
        // it hands its listener what a press on its right sector hands it.
        Field listener = DirectionKeyView.class.getDeclaredField("clickListener");
        listener.setAccessible(true);
        ((Function1<DirectionKeyView.Direction, Unit>) listener.get(operation.findViewById(R.id.direction_key)))
                .invoke(new DirectionKeyView.RIGHT(0f));

        await("the PTZ command", () -> platform.ptzCommands().contains("cam-1 PTZ_RIGHT"));
    }

    @Test
    public void aRecordingFoundInTheListPlaysThroughItsPlayAddress() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long now = System.currentTimeMillis();
        String begin = format.format(new Date(now - 3_600_000));
        String end = format.format(new Date(now - 3_000_000));
        platform.addRecording("cam-1", begin, end);
        platform.addRecording("cam-1", "2001-01-01 00:00:00", "2001-01-01 00:10:00");

        Robolectric.buildActivity(DispatchActivity.class).setup();
        FragmentBaseActivity.startFragmentBaseActivity(RecordFragment.class);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentBaseActivity records = Robolectric.buildActivity(FragmentBaseActivity.class, next).setup().get();
        ((TextView) records.findViewById(R.id.ed_input)).setText("cam-1");
        records.findViewById(R.id.tv_query).performClick();

        RecyclerView list = records.findViewById(R.id.ry_list);
        await("the recordings of the last two days", () -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(begin + "---" + end, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performLongClick();
        assertEquals(begin, BelviLorApiConfig.recordList.getBeginTime());

        Intent replay = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra(LiveActivity.IS_FROM_RECODE, true);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, replay).setup().get();
        live.findViewById(R.id.tv_confirm).performClick();
        String stop = live.getString(R.string.common_stop);
        await("the recording to play", () -> stop.contentEquals(((TextView) live.findViewById(R.id.tv_stop_or_start)).getText()));
    }

    @Test
    public void theWebScreenOpensALinkFromTheTopScreenWithItsTitle() {
        Robolectric.buildActivity(DispatchActivity.class).setup();
        WebViewActivity.startWeb("https://help.example/guide", "Guide");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("https://help.example/guide",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        TitleBar titleBar = web.findViewById(R.id.title_bar);
        boolean titled = false;
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            titled |= titleBar.getChildAt(i) instanceof TextView
                    && "Guide".contentEquals(((TextView) titleBar.getChildAt(i)).getText());
        }
        assertTrue(titled);
        assertEquals(View.GONE, web.findViewById(R.id.empty_text).getVisibility());
    }
}
