package cn.dorvonor.sme.assistant.page.storeFood;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.page.login.LoginActivity;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;
import stub.merchant.StoreRoutes;

/** The main screen, the home tab's takings and token expiry as a logged-in shop meets them. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Logs the shop in through the login screen; the main screen is opened but not brought up. */
    private static LoginActivity logIn(MerchantState.Account shop, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(600);
        ((CheckBox) login.findViewById(R.id.checkBoxPact)).setChecked(true);
        ((EditText) login.findViewById(R.id.mShopId)).setText(String.valueOf(shop.shopId));
        ((EditText) login.findViewById(R.id.xloginPhoneNumber)).setText(shop.username);
        ((EditText) login.findViewById(R.id.mpassword)).setText(password);
        idle(1500);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    @Test
    public void fiveTabsAndTheMeBadgeFromThePaymentStatus() {
        MerchantBackend backend = freshApp();
        MerchantState.Account shop = backend.state.addShop("川菜馆", "owner11", "pw-11", "13800000011");
        shop.payListTips = true;
        logIn(shop, "pw-11");

        MainActivity main = awaitScreen(MainActivity.class);
        assertTrue(Config.versionResolved);
        BottomNavigationView nav = main.findViewById(R.id.navigation_bottom);
        assertEquals(5, nav.getMenu().size());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("fragment0"));
        await("the badge", () -> main.findViewById(R.id.tv_badge) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_badge).getVisibility());

        nav.setSelectedItemId(R.id.menu_me);
        idle(100);

        Fragment me = main.getSupportFragmentManager().findFragmentByTag("fragment4");
        assertTrue(me != null && me.isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragment0").isHidden());
        assertEquals(View.GONE, main.findViewById(R.id.tv_badge).getVisibility());
    }

    @Test
    public void theHomeTabShowsTheTakingsOfYesterdayAndToday() {
        MerchantBackend backend = freshApp();
        MerchantState.Account shop = backend.state.addShop("粥铺", "owner14", "pw-14", "13800000014");
        long now = System.currentTimeMillis();
        StoreRoutes.paidAt(shop, "30", "wx_pay", now - 24 * 3600 * 1000L);
        StoreRoutes.paidAt(shop, "12.5", "cash", now);
        StoreRoutes.paidAt(shop, "7.5", "ali_pay", now);
        logIn(shop, "pw-14");

        MainActivity main = awaitScreen(MainActivity.class);
        View home = main.getSupportFragmentManager().findFragmentByTag("fragment0").requireView();
        await("today's takings", () -> "20.00".contentEquals(((TextView) home.findViewById(R.id.tv_today_amount)).getText()));
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_today_count)).getText().toString());
        assertEquals("30.00", ((TextView) home.findViewById(R.id.tv_yesterday_amount)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_yesterday_count)).getText().toString());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheCallReplayed() {
        MerchantBackend backend = freshApp();
        MerchantState.Account shop = backend.state.addShop("饺子馆", "owner12", "pw-12", "13800000012");
        shop.payListTips = true;
        logIn(shop, "pw-12");
        await("the login", () -> !SP.getAccessToken().isEmpty());
        String expired = SP.getAccessToken();
        backend.state.expireAccessToken(expired);

        MainActivity main = awaitScreen(MainActivity.class);

        await("the badge", () -> main.findViewById(R.id.tv_badge) != null);
        assertNotEquals(expired, SP.getAccessToken());
    }

    @Test
    public void anEndedSessionLeadsBackToTheLoginScreen() {
        MerchantBackend backend = freshApp();
        MerchantState.Account shop = backend.state.addShop("米线店", "owner13", "pw-13", "13800000013");
        logIn(shop, "pw-13");
        await("the login", () -> !SP.getAccessToken().isEmpty());
        backend.state.endSession(SP.getAccessToken());

        MainActivity main = awaitScreen(MainActivity.class);
        await("the expiry dialog", () -> main.getWindow().getDecorView().findViewById(R.id.btn_ok) != null);
        touch(main.getWindow().getDecorView().findViewById(R.id.btn_ok));

        LoginActivity again = awaitScreen(LoginActivity.class);
        assertTrue(again.loginOutFlag);
        assertFalse(Config.versionResolved);
        assertTrue(main.isFinishing());
    }
}
