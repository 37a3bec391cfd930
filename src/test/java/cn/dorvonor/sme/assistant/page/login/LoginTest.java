package cn.dorvonor.sme.assistant.page.login;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.StoreAppDriver;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.utils.ValdatorCode;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.cmic.sso.sdk.auth.AuthnHelper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;

/** The login screen's ways in, and the store choice. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private MerchantBackend backend;
    private LoginActivity login;

    @Before
    public void openLogin() {
        backend = freshApp();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(600);
        ((CheckBox) login.findViewById(R.id.checkBoxPact)).setChecked(true);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void tap(Activity activity, int id) {
        idle(1500);
        activity.findViewById(id).performClick();
    }

    private void nameLogin(String shopId, String user, String password) {
        type(R.id.mShopId, shopId);
        type(R.id.xloginPhoneNumber, user);
        type(R.id.mpassword, password);
        tap(login, R.id.loginButton);
    }

    /** A text shown in one of the screen's popups (XPopup draws them over the screen). */
    private static View popupView(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    private static void assertLoggedInTo(MerchantState.Account shop) {
        assertFalse(SP.getAccessToken().isEmpty());
        assertEquals(String.valueOf(shop.shopId), SP.getShopId());
        assertEquals(shop.shopName, SP.getInstance().getString(SP.KEY_SHOP_NAME, ""));
    }

    @Test
    public void shopIdUserAndPasswordOpenMain() {
        MerchantState.Account shop = backend.state.addShop("湘味小馆", "owner01", "pass-01", "13800000001");

        nameLogin(String.valueOf(shop.shopId), "owner01", "pass-01");

        awaitScreen(MainActivity.class);
        assertLoggedInTo(shop);
    }

    @Test
    public void afterThreeWrongPasswordsTheImageCodeIsAsked() throws Exception {
        MerchantState.Account shop = backend.state.addShop("面馆", "owner02", "right-pw", "13800000002");
        for (int i = 1; i <= 3; i++) {
            nameLogin(String.valueOf(shop.shopId), "owner02", "wrong-pw");
            int failures = i;
            await("failure " + i, () -> SP.getInstance().getInt(SP.KEY_LOGIN_FAIL_COUNT, 0) == failures);
        }
        assertEquals("商家编号、账号或密码错误", ShadowToast.getTextOfLatestToast());

        nameLogin(String.valueOf(shop.shopId), "owner02", "right-pw");
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_image_code).getVisibility());
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        idle(300);
        Field f = LoginActivity.class.getDeclaredField("mValdatorCode");
        f.setAccessible(true);
        type(R.id.et_security_code, ((ValdatorCode) f.get(login)).getCode());
        tap(login, R.id.loginButton);

        awaitScreen(MainActivity.class);
        assertEquals(0, SP.getInstance().getInt(SP.KEY_LOGIN_FAIL_COUNT, -1));
    }

    @Test
    public void aPendingCancellationCanBeRevokedFromTheLoginScreen() {
        MerchantState.Account shop = backend.state.addShop("粥铺", "owner03", "pw-03", "13800000003");
        shop.soldout = true;

        nameLogin(String.valueOf(shop.shopId), "owner03", "pw-03");
        await("the cancellation dialog", () -> popupView(login, R.id.btn_confirm) != null);
        assertEquals("账号注销审核中", ((TextView) popupView(login, R.id.tv_title)).getText().toString());
        popupView(login, R.id.btn_confirm).performClick();

        await("the revoke", () -> !shop.soldout && popupView(login, R.id.tv_title) != null
                && "撤销成功".equals(((TextView) popupView(login, R.id.tv_title)).getText().toString()));
    }

    @Test
    public void phoneAndSmsCodeOpenMain() {
        MerchantState.Account shop = backend.state.addShop("烧烤店", "owner04", "pw-04", "13800000004");
        idle(1500);
        touch(login.findViewById(R.id.textLoginByPhone));
        idle(100);
        type(R.id.mphone, "13800000004");
        TextView codeButton = login.findViewById(R.id.getCodeBtn);
        assertEquals("获取验证码", codeButton.getText().toString());
        touch(codeButton);
        await("the SMS code", () -> backend.state.lastSmsCode("13800000004") != null);
        assertTrue(codeButton.getText().toString(), codeButton.getText().toString().matches("\\d+s后重新获取"));

        type(R.id.VerificationCode, backend.state.lastSmsCode("13800000004"));
        tap(login, R.id.loginButton);

        awaitScreen(MainActivity.class);
        assertLoggedInTo(shop);
    }

    @Test
    public void oneTapCarrierLoginOpensMain() {
        MerchantState.Account shop = backend.state.addShop("茶饮店", "owner05", "pw-05", "13800000005");
        AuthnHelper.offerToken(backend.state.issueCarrierToken("13800000005"), "138****0005");

        tap(login, R.id.btn_cmcc_login);

        awaitScreen(MainActivity.class);
        assertLoggedInTo(shop);
    }

    @Test
    public void oneTapLoginWithoutACarrierTokenOffersTheSmsLogin() {
        tap(login, R.id.btn_cmcc_login);
        await("the failure dialog", () -> popupView(login, R.id.btn_confirm) != null);

        popupView(login, R.id.btn_confirm).performClick();
        idle(100);

        assertTrue(login.findViewById(R.id.mphone).isShown());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aPhoneWithTwoShopsChoosesTheStore() {
        MerchantState.Account first = backend.state.addShop("一号店", "boss", "pw-a", "13800000006");
        MerchantState.Account second = backend.state.addShop("二号店", "boss", "pw-b", "13800000006");
        tap(login, R.id.textLoginByPhone);
        idle(100);
        type(R.id.mphone, "13800000006");
        tap(login, R.id.getCodeBtn);
        await("the SMS code", () -> backend.state.lastSmsCode("13800000006") != null);
        type(R.id.VerificationCode, backend.state.lastSmsCode("13800000006"));
        tap(login, R.id.loginButton);

        ChooseStoreActivity choose = awaitScreen(ChooseStoreActivity.class);
        RecyclerView list = choose.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        idle(100);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        MainActivity main = awaitScreen(MainActivity.class);
        assertLoggedInTo(second);

        // the home tab's shop switcher lists both shops and logs in to the one tapped
        touch(main.findViewById(R.id.ll_select_shop));
        RecyclerView shops = main.getWindow().getDecorView().findViewById(R.id.rv_shop);
        assertEquals(java.util.List.of("一号店", "二号店"), StoreAppDriver.rowsShown(shops, 2));
        shops.getChildAt(0).performClick();
        await("the first shop logged in", () -> String.valueOf(first.shopId).equals(SP.getShopId()));
        assertLoggedInTo(first);
    }
}
