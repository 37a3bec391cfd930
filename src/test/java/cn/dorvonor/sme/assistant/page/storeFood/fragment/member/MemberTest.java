package cn.dorvonor.sme.assistant.page.storeFood.fragment.member;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.rotate;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.StoreAppDriver.shopSignedIn;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.base.BaseRecyclerAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.bean.MarketManger;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.CardCouponDetailActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.CardUseRecordDetailActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.ChangeCardRecordListActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.HairpinActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberDetailActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberEditActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberManagerActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberRechargeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberSearchActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.DishEditTest;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.merchant.MemberCardRoutes;
import stub.merchant.MemberRoutes;
import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;

/** The member screens: see and edit a member, its points changed by hand; issue a member card (the invitation card with its code, saved as a picture); recharge a member's balance; a times card's use records and its coupon detail. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /** Taps the member tab's tile of this type (the types of SFMemberIcon.json). */
    @SuppressWarnings("unchecked")
    static void tapMemberTile(MainActivity main, String type) {
        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_member);
        idle(100);
        Fragment members = main.getSupportFragmentManager().findFragmentByTag("fragment2");
        BaseRecyclerAdapter<MarketManger.ListBean> tiles = (BaseRecyclerAdapter<MarketManger.ListBean>)
                ((RecyclerView) members.requireView().findViewById(R.id.rv_smart_management)).getAdapter();
        for (int i = 0; i < tiles.mList.size(); i++) {
            if (type.equals(tiles.mList.get(i).getType())) {
                tiles.onItemClickListener.onItemClick(i, null);
                return;
            }
        }
        throw new AssertionError("no member tile " + type);
    }

    @Test
    public void theInvitationCardShowsTheShopAndItsCodeAndIsSaved() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店壬");
        tapMemberTile(main, "sendCard");
        HairpinActivity card = awaitScreen(HairpinActivity.class);

        assertEquals("邀请您成为【饭店壬】的会员", ((TextView) card.findViewById(R.id.iv_hairpin_shop_name)).getText().toString());
        await("the card's code", () -> ((ImageView) card.findViewById(R.id.iv_hairpin_zxing)).getDrawable() != null);
        // the user allows storage; the phone has its Documents folder
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File documents = new java.io.File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DOCUMENTS);
        assertTrue(documents.mkdirs());
        card.findViewById(R.id.ll_hairpin_save).performClick();
        idle(200);
        await("the card saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        java.io.File[] saved = documents.listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void theMemberCardSavedBeforeAnyImageIsPickedAsksForTheBackground() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店卡");
        tapMemberTile(main, "memberCardManage");
        MemberManagerActivity card = awaitScreen(MemberManagerActivity.class);
        touch(card.findViewById(R.id.tv_member_manager_save));
        idle(200);

        assertEquals("请上传背景", ShadowToast.getTextOfLatestToast());
        assertTrue(!card.isFinishing());
    }

    @Test
    public void aMembersNameIsChangedFromItsDetail() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店癸");
        MerchantState.Account shop = shopSignedIn(backend);
        MemberRoutes.addMember(shop, "王五", "13700000005", "1990-05-01 00:00:00");
        tapMemberTile(main, "allMember");
        MemberSearchActivity search = awaitScreen(MemberSearchActivity.class);
        await("the member listed", () -> search.<RecyclerView>findViewById(R.id.mRecyclerView).getAdapter().getItemCount() == 1);
        MemberDetailActivity detail = tap(DishEditTest.row(search.findViewById(R.id.mRecyclerView), 0), MemberDetailActivity.class);
        await("the detail", () -> "王五".contentEquals(((TextView) detail.findViewById(R.id.tv_member_detail_title)).getText()));
        assertEquals("137****0005", ((TextView) detail.findViewById(R.id.tv_member_detail_phone)).getText().toString());
        assertEquals("普通会员", ((TextView) detail.findViewById(R.id.tv_member_detail_content)).getText().toString());

        MemberEditActivity edit = tap(detail.findViewById(R.id.ll_member_detail_edit), MemberEditActivity.class);
        assertEquals("1990-05-01", ((TextView) edit.findViewById(R.id.tv_member_edit_birthday)).getText().toString());
        ((EditText) edit.findViewById(R.id.ev_member_edit_name)).setText("王小五");
        touch(edit.findViewById(R.id.tv_member_edit_save));
        await("the edit saved", edit::isFinishing);

        assertEquals("王小五", ((TextView) detail.findViewById(R.id.tv_member_detail_title)).getText().toString());
        assertEquals("王小五", MemberRoutes.member(shop, "13700000005").getString("nickname"));

        // the points tab: 20 points given by hand
        Fragment[] points = new Fragment[1];
        await("the points tab", () -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof cn.dorvonor.sme.assistant.fragment.MemberPointFragment && f.getView() != null) {
                    points[0] = f;
                }
            }
            return points[0] != null;
        });
        points[0].requireView().findViewById(R.id.tv_member_detail_bt).performClick();
        idle(100);
        androidx.fragment.app.DialogFragment change = (androidx.fragment.app.DialogFragment) points[0].getChildFragmentManager().findFragmentByTag("MemberWalletChangeDialog");
        ((EditText) change.requireView().findViewById(R.id.et_dialog_integral)).setText("20");
        ((EditText) change.requireView().findViewById(R.id.et_dialog_remark)).setText("生日赠送");
        change.requireView().findViewById(R.id.tv_dialog_confirm).performClick();

        RecyclerView records = points[0].requireView().findViewById(R.id.mRecyclerView);
        await("the points record", () -> records.getAdapter().getItemCount() == 1);
        assertEquals("+20", ((TextView) DishEditTest.row(records, 0).findViewById(R.id.item_list_number)).getText().toString());
        assertEquals(20, MemberRoutes.member(shop, "13700000005").getIntValue("remainPoint"));
    }

    @Test
    public void aTimesCardGiftOpenedBeforeThePhoneTurnsIsShownAgainWithItsCards() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店转");
        MerchantState.Account shop = shopSignedIn(backend);
        MemberRoutes.addMember(shop, "周九", "13700000009", "1993-09-01 00:00:00");
        MemberCardRoutes.addTimesCardKind(shop, "洗车次卡", 10);
        tapMemberTile(main, "allMember");
        MemberSearchActivity search = awaitScreen(MemberSearchActivity.class);
        await("the member listed", () -> search.<RecyclerView>findViewById(R.id.mRecyclerView).getAdapter().getItemCount() == 1);
        MemberDetailActivity detail = tap(DishEditTest.row(search.findViewById(R.id.mRecyclerView), 0), MemberDetailActivity.class);
        await("the tabs", () -> detail.<androidx.viewpager2.widget.ViewPager2>findViewById(R.id.viewpager).getAdapter() != null);
        detail.<androidx.viewpager2.widget.ViewPager2>findViewById(R.id.viewpager).setCurrentItem(5, false);
        await("the times card tab", () -> timesCards(detail) != null);
        timesCards(detail).requireView().findViewById(R.id.tv_member_detail_bt).performClick();
        await("the gift dialog", () -> timesCards(detail).getChildFragmentManager().findFragmentByTag("MemberCardDialog") != null);

        // the phone turns: the screen is made again with the dialog and its cards on it
        MemberDetailActivity turned = rotate(detail);
        Fragment[] gift = new Fragment[1];
        await("the gift dialog again", () -> timesCards(turned) != null
                && (gift[0] = timesCards(turned).getChildFragmentManager().findFragmentByTag("MemberCardDialog")) != null
                && gift[0].getView() != null);
        RecyclerView cards = gift[0].requireView().findViewById(R.id.mRecyclerView);
        assertEquals("洗车次卡", ((TextView) DishEditTest.row(cards, 0).findViewById(R.id.item_list_title)).getText().toString());
    }

    private static Fragment timesCards(MemberDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof cn.dorvonor.sme.assistant.fragment.MemberTimesCardFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theMembersPhoneStaysMaskedAfterAnEdit() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店辰");
        MerchantState.Account shop = shopSignedIn(backend);
        MemberRoutes.addMember(shop, "孙七", "13700000007", "1992-07-01 00:00:00");
        tapMemberTile(main, "allMember");
        MemberSearchActivity search = awaitScreen(MemberSearchActivity.class);
        await("the member listed", () -> search.<RecyclerView>findViewById(R.id.mRecyclerView).getAdapter().getItemCount() == 1);
        MemberDetailActivity detail = tap(DishEditTest.row(search.findViewById(R.id.mRecyclerView), 0), MemberDetailActivity.class);
        await("the detail", () -> "孙七".contentEquals(((TextView) detail.findViewById(R.id.tv_member_detail_title)).getText()));
        assertEquals("137****0007", ((TextView) detail.findViewById(R.id.tv_member_detail_phone)).getText().toString());

        MemberEditActivity edit = tap(detail.findViewById(R.id.ll_member_detail_edit), MemberEditActivity.class);
        ((EditText) edit.findViewById(R.id.ev_member_edit_name)).setText("孙小七");
        touch(edit.findViewById(R.id.tv_member_edit_save));
        await("the edit saved", edit::isFinishing);

        // the show/hide toggle was not touched, so the number is still shown masked
        assertEquals("孙小七", ((TextView) detail.findViewById(R.id.tv_member_detail_title)).getText().toString());
        assertEquals("137****0007", ((TextView) detail.findViewById(R.id.tv_member_detail_phone)).getText().toString());
    }

    @Test
    public void aTimesCardsUseIsListedWithItsDetailAndCoupon() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "茶楼子");
        MerchantState.Account shop = shopSignedIn(backend);
        MemberRoutes.addMember(shop, "赵六", "13700000006", "1991-06-01 00:00:00");
        MemberRoutes.giveTimesCard(shop, "13700000006", "洗车次卡", 10);
        MemberRoutes.useTimesCard(shop, "13700000006", "洗车次卡", 3, "店员甲");
        // the member tab's search box opens the member search at the first touch
        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_member);
        idle(100);
        touch(main.getSupportFragmentManager().findFragmentByTag("fragment2").requireView().findViewById(R.id.et_member_search));
        MemberSearchActivity search = awaitScreen(MemberSearchActivity.class);
        await("the member listed", () -> search.<RecyclerView>findViewById(R.id.mRecyclerView).getAdapter().getItemCount() == 1);
        MemberDetailActivity detail = tap(DishEditTest.row(search.findViewById(R.id.mRecyclerView), 0), MemberDetailActivity.class);
        await("the tabs", () -> detail.<androidx.viewpager2.widget.ViewPager2>findViewById(R.id.viewpager).getAdapter() != null);
        detail.<androidx.viewpager2.widget.ViewPager2>findViewById(R.id.viewpager).setCurrentItem(5, false);
        RecyclerView[] cards = new RecyclerView[1];
        await("the times card listed", () -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof cn.dorvonor.sme.assistant.fragment.MemberTimesCardFragment && f.getView() != null) {
                    cards[0] = f.requireView().findViewById(R.id.mRecyclerView);
                }
            }
            return cards[0] != null && cards[0].getAdapter().getItemCount() == 1;
        });

        ChangeCardRecordListActivity records = tap(DishEditTest.row(cards[0], 0), ChangeCardRecordListActivity.class);
        await("the use listed", () -> records.<RecyclerView>findViewById(R.id.mRecyclerView).getAdapter().getItemCount() == 1);
        CardUseRecordDetailActivity use = tap(DishEditTest.row(records.findViewById(R.id.mRecyclerView), 0), CardUseRecordDetailActivity.class);
        assertEquals("-3", ((TextView) use.findViewById(R.id.tv_quantity)).getText().toString());
        assertEquals("店员甲", ((TextView) use.findViewById(R.id.tv_operator)).getText().toString());
        CardCouponDetailActivity coupon = tap(use.findViewById(R.id.tv_detail), CardCouponDetailActivity.class);
        assertEquals("洗车次卡", ((TextView) coupon.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("茶楼子", ((TextView) coupon.findViewById(R.id.tv_card_brand_name)).getText().toString());
        assertEquals("7", MemberRoutes.member(shop, "13700000006").getJSONArray("timesCard").getJSONObject(0).getString("retainTimes"));
    }

    @Test
    public void aTimesCardsChangeWithNoQuantityAsksForOne() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆卯");
        MerchantState.Account shop = shopSignedIn(backend);
        MemberRoutes.addMember(shop, "钱八", "13700000008", "1992-07-01 00:00:00");
        MemberRoutes.giveTimesCard(shop, "13700000008", "洗车次卡", 10);
        tapMemberTile(main, "allMember");
        MemberSearchActivity search = awaitScreen(MemberSearchActivity.class);
        await("the member listed", () -> search.<RecyclerView>findViewById(R.id.mRecyclerView).getAdapter().getItemCount() == 1);
        MemberDetailActivity detail = tap(DishEditTest.row(search.findViewById(R.id.mRecyclerView), 0), MemberDetailActivity.class);
        await("the tabs", () -> detail.<androidx.viewpager2.widget.ViewPager2>findViewById(R.id.viewpager).getAdapter() != null);
        detail.<androidx.viewpager2.widget.ViewPager2>findViewById(R.id.viewpager).setCurrentItem(5, false);
        Fragment[] cards = new Fragment[1];
        await("the times card listed", () -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof cn.dorvonor.sme.assistant.fragment.MemberTimesCardFragment && f.getView() != null) {
                    cards[0] = f;
                }
            }
            return cards[0] != null && cards[0].requireView().<RecyclerView>findViewById(R.id.mRecyclerView).getAdapter().getItemCount() == 1;
        });

        // the card's change, confirmed before a quantity is typed
        DishEditTest.row(cards[0].requireView().findViewById(R.id.mRecyclerView), 0).findViewById(R.id.item_list_recharge).performClick();
        idle(100);
        Fragment change = cards[0].getChildFragmentManager().findFragmentByTag("TimesCardChangeDialog");
        change.requireView().findViewById(R.id.tv_dialog_confirm).performClick();

        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        assertEquals("10", MemberRoutes.member(shop, "13700000008").getJSONArray("timesCard").getJSONObject(0).getString("retainTimes"));
    }

    @Test
    public void aCashRechargeOfAnOfferAddsItsGiftToTheBalance() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "茶楼丑");
        MerchantState.Account shop = shopSignedIn(backend);
        MemberRoutes.addMember(shop, "孙七", "13700000007", "1992-07-01 00:00:00");
        MemberRoutes.addRechargeOffer(shop, "100.00", "20.00");
        // more offers than the screen holds
        for (int i = 2; i <= 15; i++) {
            MemberRoutes.addRechargeOffer(shop, i + "00.00", i + "0.00");
        }
        tapMemberTile(main, "recharge");
        MemberRechargeActivity recharge = awaitScreen(MemberRechargeActivity.class);
        RecyclerView offers = recharge.findViewById(R.id.mRecyclerView);
        await("the offers and the custom amount", () -> offers.getAdapter().getItemCount() == 16);
        touch(recharge.findViewById(R.id.rl_member_recharge_search));
        MemberSearchActivity search = awaitScreen(MemberSearchActivity.class);
        await("the member listed", () -> search.<RecyclerView>findViewById(R.id.mRecyclerView).getAdapter().getItemCount() == 1);
        DishEditTest.row(search.findViewById(R.id.mRecyclerView), 0).performClick();
        assertTrue(search.isFinishing());
        assertEquals("孙七", ((TextView) recharge.findViewById(R.id.tv_member_recharge_title)).getText().toString());

        DishEditTest.row(offers, 0).findViewById(R.id.layout).performClick();
        idle(100);
        Fragment offer = recharge.getSupportFragmentManager().findFragmentByTag("MemberRechargeDialog");
        assertEquals("¥20.00", ((TextView) offer.requireView().findViewById(R.id.tv_dialog_present_money)).getText().toString());
        offer.requireView().findViewById(R.id.tv_dialog_confirm).performClick();
        idle(100);
        Fragment pay = offer.getChildFragmentManager().findFragmentByTag("MemberRechargeTypeDialog");
        pay.requireView().findViewById(R.id.tv_dialog_cash).performClick();
        pay.requireView().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("现金充值", ((TextView) pay.requireView().findViewById(R.id.tv_dialog_title)).getText().toString());
        pay.requireView().findViewById(R.id.tv_dialog_confirm).performClick();

        await("the recharge", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("余额¥120.00   积分 0", ((TextView) recharge.findViewById(R.id.tv_member_recharge_content)).getText().toString());
        assertEquals("120.00", MemberRoutes.member(shop, "13700000007").getString("remainAmount"));
    }
}
