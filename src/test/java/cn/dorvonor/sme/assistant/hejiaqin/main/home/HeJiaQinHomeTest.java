package cn.dorvonor.sme.assistant.hejiaqin.main.home;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;

import android.content.Intent;
import android.net.Uri;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.smarthome.control.view.HardwareControlWebviewActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.SocketActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * The device home's cards open each device's control page by the device's type (a type with
 * no page of its own gets its H5 control panel); its add button goes through the SDK's deep-link entrance, and the
 * network hall's link opens its H5 page with the app's channel in the address.
 */
@RunWith(RobolectricTestRunner.class)
public class HeJiaQinHomeTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    private HeJiaQinActivity homeWith(SmartHomeCloud cloud) {
        MerchantBackend backend = freshApp();
        return smartHomeOf(backend, "13800000021", "hjq-token");
    }

    private SmartHomeCloud cloud() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount("13800000021", "hjq-token");
        cloud.addDevice("13800000021", "lamp-1", "Hall lamp", 10001, -1);
        cloud.addDevice("13800000021", "socket-1", "Desk socket", 30135, -1);
        return cloud;
    }

    @Test
    public void aDeviceCardOpensTheControlPageOfItsType() {
        HeJiaQinActivity home = homeWith(cloud());

        SocketActivity socket = openDevice(home, "socket-1", SocketActivity.class);

        assertEquals("socket-1", socket.getIntent().getStringExtra("device.id"));
        assertEquals(30135, socket.getIntent().getIntExtra("device.type.id", 0));
    }

    @Test
    public void aTypeWithNoPageOfItsOwnOpensItsH5ControlPanel() {
        HeJiaQinActivity home = homeWith(cloud());

        HardwareControlWebviewActivity panel = openDevice(home, "lamp-1", HardwareControlWebviewActivity.class);

        assertTrue(panel.getIntent().getStringExtra("url"), panel.getIntent().getStringExtra("url")
                .matches("https?://[^/]+/.*ioe/h5/10001/\\?deviceId=lamp-1"));
        assertEquals("Hall lamp", panel.getIntent().getStringExtra("title"));
    }

    @Test
    public void theAddButtonOpensTheAddDeviceHomeThroughTheDeepLinkEntrance() {
        HeJiaQinActivity home = homeWith(cloud());

        home.findViewById(R.id.ll_add_device).performClick();

        followTo(AddDeviceMainActivity.class);
    }

    @Test
    public void theNetworkHallLinkOpensItsPageWithTheAppsChannel() {
        HeJiaQinActivity home = homeWith(cloud());

        home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(home.getPackageName() + "://hejiaqinsdk/HYNetwork")));

        BaseWebViewFragment page = (BaseWebViewFragment) followTo(IndexWebViewActivity.class).getSupportFragmentManager().findFragmentByTag("tag");
        await("the page loading", () -> shadowOf(page.webView).getLastLoadedUrl() != null);
        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/digitalhome/networkHall/?") && loaded.contains("&channelId=" + BaseConfig.channelId + "&"));
    }
}
