package cn.dorvonor.sme.assistant.page.storeFood.fragment.member;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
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
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.HairpinActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.merchant.MerchantBackend;

/** Part 04's member jobs: J029 (issue a member card: the invitation card with its code, saved as a picture). */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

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
}
