package cn.dorvonor.sme.assistant.page.storeFood.fragment.market;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.StoreAppDriver.shopSignedIn;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.DishEditTest;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.activity.ConsumeEnvelopeActivity;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.merchant.MarketRoutes;
import stub.merchant.MemberRoutes;
import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;

/** The marketing tab: the shop's coupons listed to give; a customer's coupon verified by its code, once; a red envelope's log, detail and refund. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @Test
    public void aCouponCodeIsVerifiedOnlyOnce() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店子");
        MerchantState.Account shop = shopSignedIn(backend);
        MemberRoutes.issueCoupon(shop, "满50减10", "80012345");
        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_market);
        idle(100);
        View market = main.getSupportFragmentManager().findFragmentByTag("fragment1").requireView();
        EditText code = market.findViewById(R.id.edit_verification_code);

        code.setText("80012345");
        market.findViewById(R.id.btn_check_confirm).performClick();
        await("the coupon verified", () -> ShadowToast.showedToast("卡券核销成功"));
        assertEquals("", code.getText().toString());

        code.setText("80012345");
        market.findViewById(R.id.btn_check_confirm).performClick();
        await("the second use refused", () -> ShadowToast.showedToast("该券已核销"));
        assertEquals("80012345", code.getText().toString());
    }

    @Test
    public void theShopsCouponsAreListedToGive() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店寅");
        MarketRoutes.addCashCoupon(shopSignedIn(backend), "满100减10", 100, 10, 200);
        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_market);
        idle(100);
        RecyclerView coupons = main.getSupportFragmentManager().findFragmentByTag("fragment1").requireView()
                .findViewById(R.id.rv_frequently_coupons);

        View row = DishEditTest.row(coupons, 0);
        assertEquals("满100减10", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("满100元可用", ((TextView) row.findViewById(R.id.tv_couponText)).getText().toString());
        assertEquals("仅限200份", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void aVerifiedRedEnvelopeIsRefundedFromItsLog() {
        MerchantBackend backend = freshApp();
        mainOfNewShop(backend, "饭店丑");
        MarketRoutes.redEnvelopeUsed(shopSignedIn(backend), "满30减5红包", "5.00",
                "13700000009", "RP0001", "牛肉面", "18.50", 2);
        // nothing in the app starts this screen (its marketing tile says "coming soon"): it is opened as an intent would
        ConsumeEnvelopeActivity envelopes = Robolectric.buildActivity(ConsumeEnvelopeActivity.class).setup().get();
        idle(1000);
        RecyclerView log = envelopes.getSupportFragmentManager().findFragmentByTag("log").requireView().findViewById(R.id.rlv_verification);
        await("the log", () -> log.getAdapter().getItemCount() == 1);

        VerificationDetailActivity detail = tap(DishEditTest.row(log, 0), VerificationDetailActivity.class);
        await("the detail", () -> "RP0001".contentEquals(((TextView) detail.findViewById(R.id.text_secret)).getText()));
        assertEquals("37.00", ((TextView) detail.findViewById(R.id.text_order_price)).getText().toString());
        detail.findViewById(R.id.text_refund).performClick();
        idle(100);
        View sheet = detail.getSupportFragmentManager().findFragmentByTag("VerificationRefundDialog").requireView();
        ((EditText) sheet.findViewById(R.id.edit_reason)).setText("顾客退菜");
        touch(sheet.findViewById(R.id.btn_confirm));
        idle(100);
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.btn_confirm).performClick();

        await("the refund shown", () -> detail.findViewById(R.id.fl_back_money).getVisibility() == View.VISIBLE);
        assertEquals("顾客退菜", ((TextView) detail.findViewById(R.id.text_back_money)).getText().toString());
        assertEquals("已退款", ((TextView) detail.findViewById(R.id.text_status)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.text_refund).getVisibility());
    }

    @Test
    public void theStatisticsTabStaysHiddenAfterTheScreenTurnsBackToTheLog() {
        MerchantBackend backend = freshApp();
        mainOfNewShop(backend, "饭店巳");
        // nothing in the app starts this screen (its marketing tile says "coming soon"): it is opened as an intent would
        ActivityController<ConsumeEnvelopeActivity> screen = Robolectric.buildActivity(ConsumeEnvelopeActivity.class).setup();
        idle(1000);
        touch(screen.get().findViewById(R.id.text_verification_statistics));
        idle(1000);
        // the phone turns: the screen is made again and opens on the log tab
        screen.recreate();
        idle(1000);
        ConsumeEnvelopeActivity envelopes = screen.get();
        assertTrue(envelopes.findViewById(R.id.text_verification_log).isSelected());
        assertEquals(View.VISIBLE, envelopes.getSupportFragmentManager().findFragmentByTag("log").requireView().getVisibility());
        assertEquals(View.GONE, envelopes.getSupportFragmentManager().findFragmentByTag("statistics").requireView().getVisibility());
    }
}
