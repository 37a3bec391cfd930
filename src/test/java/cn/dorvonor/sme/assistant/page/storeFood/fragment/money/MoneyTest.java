package cn.dorvonor.sme.assistant.page.storeFood.fragment.money;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.StoreAppDriver.shopSignedIn;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static cn.dorvonor.sme.assistant.StoreAppDriver.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.CommonSettingsActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.NewOrderNotificationActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.OrderSettingActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.PaymentActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.PaymentSettingsActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.PlayVoiceActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.RefuelingVoiceActivity;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;
import stub.merchant.StoreRoutes;

import zxing.activity.CaptureActivity;

/** Collecting money at the counter (a scanned payment waiting for the customer's password), the report tab (its figures of the day, its tabs and charts on the screen), the shop's pay code and the payment settings (a voice setting keeps the shop's other settings, and a later switch of the screen that opened it keeps the voice; the gas-station voice and the payment mode kept). */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Test
    public void cashTakenAtTheCounterShowsInTheDaysReport() throws Exception {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "茶馆甲");
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("fragment0");
        assertEquals(home.requireView().findViewById(R.id.ll_pay), textView(main, "扫码收款").getParent());
        touch(home.requireView().findViewById(R.id.ll_pay));
        ScanReceiveMoneyActivity collect = awaitScreen(ScanReceiveMoneyActivity.class);
        assertEquals("搜索会员", ((TextView) collect.findViewById(R.id.text_member)).getText().toString());
        assertEquals("添加备注", ((TextView) collect.findViewById(R.id.text_remark)).getText().toString());
        // below Android 13 the page's scan receiver, registered not exported through androidx core, needs the app's own
        // signature permission, which the app declares and asks for
        String own = collect.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        PackageManager packages = collect.getPackageManager();
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, packages.getPermissionInfo(own, 0).getProtection());
        assertTrue(Arrays.asList(packages.getPackageInfo(collect.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(own));

        // the remark row opens the remark page, whose words the page then shows and the payment carries
        assertEquals(View.GONE, collect.findViewById(R.id.img_delete_remark).getVisibility());
        touch(collect.findViewById(R.id.text_remark));
        AddRemarkActivity remark = awaitScreen(AddRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.edit_remark)).setText("二号桌");
        touch(remark.findViewById(R.id.btn_confirm));
        Shadows.shadowOf(collect).receiveResult(new Intent(collect, AddRemarkActivity.class), Activity.RESULT_OK,
                Shadows.shadowOf(remark).getResultIntent());
        assertEquals("二号桌", ((TextView) collect.findViewById(R.id.text_remark)).getText().toString());
        assertTrue(collect.findViewById(R.id.img_delete_remark).isShown());

        ((EditText) collect.findViewById(R.id.edit_origin_money)).setText("25.5");
        touch(collect.findViewById(R.id.ll_pay_cash));
        PayResultActivity result = awaitScreen(PayResultActivity.class);

        TextView paid = result.findViewById(R.id.text_pay);
        await("the payment", () -> paid.getText().toString().startsWith("¥"));
        assertEquals("¥25.50", paid.getText().toString());
        assertEquals("二号桌", StoreRoutes.records(shopSignedIn(backend), "trade").get(0).getString("remark"));
        assertEquals("¥0", ((TextView) result.findViewById(R.id.text_member_coupon)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_success).getVisibility());

        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_report_form);
        idle(100);
        Fragment report = main.getSupportFragmentManager().findFragmentByTag("fragment3");
        TextView income = report.requireView().findViewById(R.id.tv_report_form_all_money);
        await("the day's figures", () -> "25.50".contentEquals(income.getText()));
        assertEquals("1", ((TextView) report.requireView().findViewById(R.id.tv_report_form_count)).getText().toString());
        // the figures, the day/week/month tabs and the charts are on the screen
        for (int shown : new int[] {R.id.tv_report_form_all_money, R.id.tv_report_form_count, R.id.tv_report_form_day,
                R.id.tv_report_form_week, R.id.tv_report_form_month, R.id.line_chart_main, R.id.pie_chart_main}) {
            View view = report.requireView().findViewById(shown);
            assertTrue(view.isShown() && view.getHeight() > 0);
        }
    }

    @Test
    public void aScannedPaymentWaitsForTheCustomersPasswordUntilPaid() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "茶馆戊");
        MerchantState.Account shop = shopSignedIn(backend);
        String wallet = "134567890123456789";
        StoreRoutes.asksForPassword(shop, wallet);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("fragment0");
        touch(home.requireView().findViewById(R.id.ll_pay));
        ScanReceiveMoneyActivity collect = awaitScreen(ScanReceiveMoneyActivity.class);
        ((EditText) collect.findViewById(R.id.edit_origin_money)).setText("300");

        touch(collect.findViewById(R.id.ll_pay_scan));
        idle(200);
        awaitScreen(CaptureActivity.class).onDecoded(wallet);
        awaitScreen(PayResultActivity.class);
        IntervalPayStatusActivity waiting = awaitScreen(IntervalPayStatusActivity.class);
        TextView countdown = waiting.findViewById(R.id.tv_pay_time);
        await("the countdown", () -> {
            idle(1000);
            return countdown.getText().toString().matches("支付中（5\\d）");
        });
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_success).getVisibility());

        StoreRoutes.passwordEntered(shop, wallet, true);

        await("the payment", () -> {
            idle(1000);
            return waiting.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE;
        });
        assertEquals("¥300.00", ((TextView) waiting.findViewById(R.id.text_pay)).getText().toString());
    }

    @Test
    public void aFixedAmountGoesIntoTheShopsPayCode() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "茶馆乙");
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("fragment0");
        assertEquals(home.requireView().findViewById(R.id.ll_collection), textView(main, "收款码").getParent());
        touch(home.requireView().findViewById(R.id.ll_collection));
        PayCodeActivity code = awaitScreen(PayCodeActivity.class);
        await("the pay code", () -> ((ImageView) code.findViewById(R.id.img_code)).getDrawable() != null);
        assertEquals("设置金额", ((TextView) code.findViewById(R.id.text_set_money)).getText().toString());
        SetMoneyActivity amount = tap(code.findViewById(R.id.text_set_money), SetMoneyActivity.class);

        ((EditText) amount.findViewById(R.id.edit_money)).setText("12.50");
        ((EditText) amount.findViewById(R.id.edit_money_text)).setText("茶位费");
        amount.findViewById(R.id.btn_confirm).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(amount).getResultCode());
        Shadows.shadowOf(code).receiveResult(new Intent(code, SetMoneyActivity.class), Activity.RESULT_OK,
                Shadows.shadowOf(amount).getResultIntent());
        assertEquals("¥12.5", ((TextView) code.findViewById(R.id.text_money)).getText().toString());
        assertEquals("茶位费", ((TextView) code.findViewById(R.id.text_remark)).getText().toString());
    }

    @Test
    public void turningCashOffInTheSettingsHidesTheCashTab() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "茶馆丙");
        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_me);
        idle(100);
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("fragment4");
        await("the account manager", () -> MMKVUtils.getManager() != null);
        touch(me.requireView().findViewById(R.id.joinMe));
        CommonSettingsActivity settings = awaitScreen(CommonSettingsActivity.class);
        touch(settings.findViewById(R.id.getPaySetting));
        PaymentSettingsActivity pay = awaitScreen(PaymentSettingsActivity.class);

        CompoundButton cash = pay.findViewById(R.id.cash_pay);
        assertEquals("现金收款", cash.getText().toString());
        touch(cash);
        assertFalse(cash.isChecked());

        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_home);
        idle(100);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("fragment0");
        touch(home.requireView().findViewById(R.id.ll_pay));
        ScanReceiveMoneyActivity collect = awaitScreen(ScanReceiveMoneyActivity.class);
        assertEquals(View.GONE, collect.findViewById(R.id.ll_pay_cash).getVisibility());
    }

    @Test
    public void aVoiceSettingLeavesTheShopsOtherSettingsAsTheyWere() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "茶馆丁");
        MerchantState.Account shop = shopSignedIn(backend);
        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_me);
        idle(100);
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("fragment4");
        await("the account manager", () -> MMKVUtils.getManager() != null);
        touch(me.requireView().findViewById(R.id.joinMe));
        CommonSettingsActivity settings = awaitScreen(CommonSettingsActivity.class);
        assertEquals(settings.findViewById(R.id.getPaySetting), textView(settings, "收款设置").getParent());
        touch(settings.findViewById(R.id.getPaySetting));
        PaymentSettingsActivity pay = awaitScreen(PaymentSettingsActivity.class);
        assertEquals(pay.findViewById(R.id.play_voice_for_recive_money), textView(pay, "收款语言播报").getParent());
        touch(pay.findViewById(R.id.play_voice_for_recive_money));
        PlayVoiceActivity voice = awaitScreen(PlayVoiceActivity.class);
        voice.findViewById(R.id.collection_success).performClick();
        await("the voice kept", () -> StoreRoutes.userSettings(shop).getIntValue("voiceTips") == 2
                && MMKVUtils.getUserSetting().voiceTips == 2);
        voice.finish();

        // back on the payment settings, a switch of the screen itself
        touch(pay.findViewById(R.id.payment_coupon));
        await("the coupon switch kept", () -> StoreRoutes.userSettings(shop).getIntValue("showMemberCoupon") == 1
                && MMKVUtils.getUserSetting().showMemberCoupon == 1);
        assertEquals(2, StoreRoutes.userSettings(shop).getIntValue("voiceTips"));
        assertEquals(2, MMKVUtils.getUserSetting().voiceTips);

        touch(settings.findViewById(R.id.reciveMoneyBtn));
        OrderSettingActivity orders = awaitScreen(OrderSettingActivity.class);
        touch(orders.findViewById(R.id.NewOrderNotification));
        NewOrderNotificationActivity tone = awaitScreen(NewOrderNotificationActivity.class);
        tone.findViewById(R.id.show_twice).performClick();
        await("the new-order tone kept", () -> StoreRoutes.userSettings(shop).getIntValue("newOrderVoiceTips") == 3
                && MMKVUtils.getUserSetting().newOrderVoiceTips == 3);
        tone.finish();
        CompoundButton autoAccept = orders.findViewById(R.id.order_btn);
        assertEquals("自动接单", autoAccept.getText().toString());
        touch(autoAccept);
        assertTrue(autoAccept.isChecked());
        await("the order switch kept", () -> StoreRoutes.userSettings(shop).getIntValue("autoAcceptOrder") == 1
                && MMKVUtils.getUserSetting().autoAcceptOrder == 1);
        assertEquals(3, StoreRoutes.userSettings(shop).getIntValue("newOrderVoiceTips"));
        assertEquals(3, MMKVUtils.getUserSetting().newOrderVoiceTips);
        assertEquals(2, StoreRoutes.userSettings(shop).getIntValue("voiceTips"));
        assertEquals(1, StoreRoutes.userSettings(shop).getIntValue("showMemberCoupon"));
    }

    @Test
    public void theGasStationVoiceAndThePaymentModeAreKept() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "茶馆油");
        MerchantState.Account shop = shopSignedIn(backend);
        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_me);
        idle(100);
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("fragment4");
        await("the account manager", () -> MMKVUtils.getManager() != null);
        touch(me.requireView().findViewById(R.id.joinMe));
        touch(awaitScreen(CommonSettingsActivity.class).findViewById(R.id.getPaySetting));
        PaymentSettingsActivity pay = awaitScreen(PaymentSettingsActivity.class);

        touch(pay.findViewById(R.id.RefuelingVoice));
        RefuelingVoiceActivity gas = awaitScreen(RefuelingVoiceActivity.class);
        gas.findViewById(R.id.refueling_order_amount).performClick();
        await("the gas-station voice kept", () -> StoreRoutes.userSettings(shop).getIntValue("gasVoiceTips") == 1);
        gas.finish();

        touch(pay.findViewById(R.id.paymentType));
        awaitScreen(PaymentActivity.class).findViewById(R.id.stable_mode).performClick();
        touch(pay.findViewById(R.id.paymentType));
        assertTrue(((CompoundButton) awaitScreen(PaymentActivity.class).findViewById(R.id.stable_mode)).isChecked());
    }
}
