package cn.dorvonor.sme.assistant.hejiaqin;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * The home tab's smart-home tile, the one-tap login that starts the smart-home SDK
 * (SDKInitializer) and signs in to its platform (LoginManager), and the SDK's device home; the mine tab's logout
 * ends the SDK session (LoginManager.sdkLogout).
 */
@RunWith(RobolectricTestRunner.class)
public class HeJiaQinEntryTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void theHomeTileSignsInToTheSmartHomePlatformAndShowsTheAccountsDevices() {
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount("13800000011", "hjq-token");
        cloud.addDevice("13800000011", "dev-1", "Living room lamp", 10001, -1);
        cloud.catalogue.addType(10001, "Lamp", "brand-1");

        HeJiaQinActivity home = smartHomeOf(backend, "13800000011", "hjq-token");

        assertEquals("13800000011", UserInfo2.getInstance().getAccount());
        assertEquals(cloud.sessionOf("13800000011"), CommonResource.getInstance().getSessionId());
        RecyclerView devices = home.findViewById(R.id.rv_device);
        await("the account's devices", () -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 1);
        // the card shows its type's picture
        await("the device's picture", () -> devices.getChildCount() == 1
                && ((ImageView) devices.getChildAt(0).findViewById(R.id.iv_device_image)).getDrawable() != null);
        assertTrue(cloud.requests().contains("POST /auth/user/sdkLoginPro"));
    }

    @Test
    public void theMineTabsLogoutEndsTheSdkSessionAndGoesBackToItsLogin() {
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount("13800000012", "hjq-token");
        HeJiaQinActivity home = smartHomeOf(backend, "13800000012", "hjq-token");

        home.findViewById(R.id.navigation_hejiaqin_mine).performClick();
        View decor = home.getWindow().getDecorView();
        await("the mine tab", () -> decor.findViewById(R.id.tv_logout) != null && decor.findViewById(R.id.tv_logout).isShown());
        decor.findViewById(R.id.tv_logout).performClick();
        await("the confirmation", () -> decor.findViewById(R.id.btn_confirm) != null && decor.findViewById(R.id.btn_confirm).isShown());
        decor.findViewById(R.id.btn_confirm).performClick();

        assertNull(UserInfo2.getInstance().getPassId());
        assertEquals("", CommonResource.getInstance().getSessionId());
        followTo(HeJiaQinLogin2Activity.class);
    }
}
