package cn.dorvonor.sme.assistant.page.storeFood.fragment.market;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.merchant.MemberRoutes;
import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;

/** Part 03's marketing tab: J031 (a customer's coupon verified by its code, once). */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    @Test
    public void aCouponCodeIsVerifiedOnlyOnce() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店子");
        MerchantState.Account shop = backend.state.accountsOfPhone(SP.getPhone()).get(0);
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
}
