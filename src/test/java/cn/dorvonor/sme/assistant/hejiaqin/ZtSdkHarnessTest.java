package cn.dorvonor.sme.assistant.hejiaqin;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.dorvonor.sme.assistant.R;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.login.model.UserInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.smarthome.SmartHomeCloud;

/**
 * The SDK's test harness screen. Nothing in the app starts it (no launcher, no debug entry, no
 * caller): it is opened here by its intent, as a developer would. It starts the SDK with the carrier's
 * one-tap token, signs in to the platform with the harness's fixed account, and its device-home button
 * opens the SDK's device home by deep link, listing the account's devices.
 */
@RunWith(RobolectricTestRunner.class)
public class ZtSdkHarnessTest {

    @Test
    public void theHarnessStartsTheSdkSignsInAndOpensTheDeviceHome() {
        freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        // the account and token the harness's login button signs in with
        cloud.addAccount("13000000000", "YOUR_LOGIN_TOKEN");
        cloud.addDevice("13000000000", "plug-42", "Desk plug", 30135, -1);
        AuthnHelper.offerToken("one-tap-42", "130****0000");

        ZtSdkWithDeviceTestActivity harness = Robolectric.buildActivity(ZtSdkWithDeviceTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZtSdkWithDeviceTestActivity.class)).setup().get();
        harness.findViewById(R.id.bt_login).performClick();
        await("the sign-in", () -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13000000000", UserInfo2.getInstance().getAccount());

        harness.findViewById(R.id.bt_smart_1).performClick();
        MyDeviceActivity home = followTo(MyDeviceActivity.class);
        await("the account's device", () -> findText(home.getWindow().getDecorView(), "Desk plug") != null);
    }
}
