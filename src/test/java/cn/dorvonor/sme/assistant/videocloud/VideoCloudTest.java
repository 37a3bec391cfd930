package cn.dorvonor.sme.assistant.videocloud;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.BelviLorApiConfig;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.videocloud.main.VideoCloudActivity;
import cn.dorvonor.sme.assistant.videocloud.operation.VideoCloudOperationActivity;

import com.belvilor.basemodule.utils.MMKVUtils;
import com.belvilor.stub.BelviLorPlatformServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The home tab's video cloud tile, the platform login, the cameras of the account's
 * device tree and a camera's recording, against the platform stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCloudTest {
    private BelviLorPlatformServer platform;

    @Before
    public void setUp() throws Exception {
        platform = BelviLorPlatformServer.start();
        platform.addUser("kitchen", "s3cret");
        platform.addOrganization("org-1", "Kitchen", "");
        platform.addCamera("cam-1", "Stove camera", "org-1", 1);
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    /** A new shop's home tile and the platform login of the user kitchen / s3cret: the video cloud's main screen. */
    public static VideoCloudActivity videoCloudOf(BelviLorPlatformServer platform) {
        MainActivity main = mainOfNewShop(freshApp(), "云店甲");
        MMKVUtils.getInstance().putString2(BelviLorApiConfig.IP_ADDRESS_KEY, platform.address());
        VideoCloudLoginActivity login = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "视频云", VideoCloudLoginActivity.class);
        ((TextView) login.findViewById(R.id.et_user_name)).setText("kitchen");
        ((TextView) login.findViewById(R.id.et_user_password)).setText("s3cret");

        return tap(login.findViewById(R.id.login), VideoCloudActivity.class);
    }

    /** The home tile, the platform login and the camera list, laid out. */
    private RecyclerView loggedInCameraList() {
        VideoCloudActivity cloud = videoCloudOf(platform);

        RecyclerView devices = cloud.findViewById(R.id.rv_device);
        await("the device tree", () -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 1);
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        return devices;
    }

    @Test
    public void logInFromTheHomeTileAndSeeTheAccountsCameras() {
        RecyclerView devices = loggedInCameraList();
        assertEquals("Stove camera", ((TextView) devices.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void theCamerasOfTheSecondOrganizationShowWhenTheFirstHasNone() throws Exception {
        platform.stop();
        platform = BelviLorPlatformServer.start();
        platform.addUser("kitchen", "s3cret");
        platform.addOrganization("org-0", "Front hall", "");
        platform.addOrganization("org-1", "Kitchen", "");
        platform.addCamera("cam-1", "Stove camera", "org-1", 1);

        RecyclerView devices = loggedInCameraList();
        assertEquals("Stove camera", ((TextView) devices.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void aPullUpAfterAnOrganizationOfTwoGroupsShowsTheNextOrganizationsCameras() throws Exception {
        platform.stop();
        platform = BelviLorPlatformServer.start();
        platform.addUser("kitchen", "s3cret");
        platform.addOrganization("org-1", "Kitchen", "");
        platform.addOrganization("group-a", "Stoves", "org-1");
        platform.addOrganization("group-b", "Ovens", "org-1");
        platform.addCamera("cam-1", "Stove camera", "group-a", 1);
        platform.addCamera("cam-2", "Oven camera", "group-b", 1);
        platform.addOrganization("org-2", "Front hall", "");
        platform.addCamera("cam-3", "Hall camera", "org-2", 1);
        VideoCloudActivity cloud = videoCloudOf(platform);
        RecyclerView devices = cloud.findViewById(R.id.rv_device);
        await("the first organization's cameras", () -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 2);

        ((SmartRefreshLayout) cloud.findViewById(R.id.refresh_layout)).autoLoadMore();

        await("the second organization's camera", () -> devices.getAdapter().getItemCount() == 3);
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        assertEquals("Hall camera", ((TextView) devices.getChildAt(2).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void theCamerasRecordingOfTheLastTwoDaysPlaysInThePlaybackTab() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long now = System.currentTimeMillis();
        platform.addRecording("cam-1", format.format(new Date(now - 3_600_000)), format.format(new Date(now - 3_000_000)));
        RecyclerView devices = loggedInCameraList();

        VideoCloudOperationActivity operation = tap(devices.getChildAt(0), VideoCloudOperationActivity.class);
        ((TabLayout) operation.findViewById(R.id.tab_layout)).getTabAt(0).select();

        await("the recording to play", () -> operation.findViewById(R.id.iv_play) != null
                && operation.findViewById(R.id.iv_play).isSelected());
    }

    @Test
    public void theSpeedButtonsOfACameraWithNoRecordingLeaveThePlaybackTabOpen() {
        RecyclerView devices = loggedInCameraList();

        VideoCloudOperationActivity operation = tap(devices.getChildAt(0), VideoCloudOperationActivity.class);
        touch(((TabLayout) operation.findViewById(R.id.tab_layout)).getTabAt(0).view);
        awaitBackgroundQuiet("the camera's record list");
        touch(operation.findViewById(R.id.iv_speed));
        touch(operation.findViewById(R.id.iv_reverse));

        assertFalse(operation.isFinishing());
        assertEquals("", ((TextView) operation.findViewById(R.id.tv_multiplying_power)).getText().toString());
    }
}
