package cn.dorvonor.sme.assistant;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.hejiaqin.HeJiaQinLogin2Activity;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.LabelActivity;

import com.cmic.sso.sdk.auth.AuthnHelper;

import org.robolectric.RuntimeEnvironment;

import stub.merchant.MerchantBackend;

/**
 * Drives the merchant app into the smart-home SDK in a test: a new shop shows the home tab's smart-home
 * tile through the tile editor, taps it and signs in with the carrier's one-tap login.
 */
public final class SmartHomeAppDriver {
    private SmartHomeAppDriver() {
    }

    /** The SDK's device home of this platform account (the cloud must know the phone and the token). */
    public static HeJiaQinActivity smartHomeOf(MerchantBackend backend, String phone, String token) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = mainOfNewShop(backend, "云店" + phone);
        // The tile is hidden until the user shows it in the recommended section's editor.
        LabelActivity.open(main, "recommended");
        LabelActivity label = awaitScreen(LabelActivity.class);
        View decor = label.getWindow().getDecorView();
        await("the hidden tile", () -> findText(decor, "和家亲") != null);
        ((View) findText(decor, "和家亲").getParent()).findViewById(R.id.item_list_select).performClick();
        label.findViewById(R.id.tv_label_save).performClick();
        // The carrier's part: the number lookup on opening, then the sign-in on the button.
        AuthnHelper.offerToken(backend.state.issueCarrierToken(phone), phone.substring(0, 3) + "****" + phone.substring(7));
        AuthnHelper.offerToken(token, phone.substring(0, 3) + "****" + phone.substring(7));

        HeJiaQinLogin2Activity login = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "和家亲", HeJiaQinLogin2Activity.class);
        idle(200); // the permission answer reaches the screen 100 ms later
        await("the phone number", () -> !login.getPhoneNum().isEmpty());
        ((CheckBox) login.findViewById(R.id.cb_deal)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return awaitScreen(HeJiaQinActivity.class);
    }
}
