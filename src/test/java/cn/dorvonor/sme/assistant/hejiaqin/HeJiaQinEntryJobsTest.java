package cn.dorvonor.sme.assistant.hejiaqin;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.LabelActivity;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * J047-J050, J055: the home tab's smart-home tile (shown through the tile editor), the one-tap login that starts the smart-home
 * SDK (SDKInitializer) and signs in to its platform (LoginManager), and the SDK's device home.
 */
@RunWith(RobolectricTestRunner.class)
public class HeJiaQinEntryJobsTest {

    @Test
    public void theHomeTileSignsInToTheSmartHomePlatformAndShowsTheAccountsDevices() {
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount("13800000011", "hjq-token");
        cloud.addDevice("13800000011", "dev-1", "Living room lamp", 10001, -1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = mainOfNewShop(backend, "云店乙");
        // The tile is hidden until the user shows it in the recommended section's editor.
        LabelActivity.open(main, "recommended");
        LabelActivity label = awaitScreen(LabelActivity.class);
        View decor = label.getWindow().getDecorView();
        await("the hidden tile", () -> findText(decor, "和家亲") != null);
        ((View) findText(decor, "和家亲").getParent()).findViewById(R.id.item_list_select).performClick();
        label.findViewById(R.id.tv_label_save).performClick();
        // The carrier's part: the number lookup on opening, then the sign-in on the button.
        AuthnHelper.offerToken(backend.state.issueCarrierToken("13800000011"), "138****0011");
        AuthnHelper.offerToken("hjq-token", "138****0011");

        HeJiaQinLogin2Activity login = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "和家亲", HeJiaQinLogin2Activity.class);
        await("the phone number", () -> !login.getPhoneNum().isEmpty());
        ((CheckBox) login.findViewById(R.id.cb_deal)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();

        HeJiaQinActivity home = awaitScreen(HeJiaQinActivity.class);
        assertEquals("13800000011", UserInfo2.getInstance().getAccount());
        assertEquals(cloud.sessionOf("13800000011"), CommonResource.getInstance().getSessionId());
        RecyclerView devices = home.findViewById(R.id.rv_device);
        await("the account's devices", () -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 1);
        assertTrue(cloud.requests().contains("POST /auth/user/sdkLoginPro"));
    }
}
