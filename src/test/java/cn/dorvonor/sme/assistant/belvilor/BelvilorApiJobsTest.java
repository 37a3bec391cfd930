package cn.dorvonor.sme.assistant.belvilor;

import static cn.dorvonor.sme.assistant.belvilor.BelviLorClientJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.fragment.record.RecordFragment;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * J123: the belvilor libraries as the camera client uses them: the record protocol (list and play
 * address) through BelvilorApi and the record player, and the base module's web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvilorApiJobsTest {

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
