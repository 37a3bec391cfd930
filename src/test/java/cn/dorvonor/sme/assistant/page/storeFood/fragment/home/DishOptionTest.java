package cn.dorvonor.sme.assistant.page.storeFood.fragment.home;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.StoreAppDriver.shopSignedIn;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowShowing;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowsShown;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapOnDialog;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.ChooseFeedActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateFeedActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateFeedGroupActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateHomeDishActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateOrEditDishActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreatePracticeGroupActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.DishHomeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.DishManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.FeedManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.PracticeAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.PracticeManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.PracticeSettingActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SelectDishActivity;

import cn.dorvonor.sme.assistant.utils.sp.SP;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;
import stub.merchant.ProductRoutes;
import stub.merchant.StoreRoutes;

/** The dish options of the home tab's dish management: practices, and add-ons and their groups (linked to dishes, shown in the dish's editor). */
@RunWith(RobolectricTestRunner.class)
public class DishOptionTest {

    private static DishHomeActivity dishHome(String shopName) {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, shopName);
        return tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "菜品管理", DishHomeActivity.class);
    }

    /** The text field of one row of a list on screen. */
    private static EditText rowField(RecyclerView list, int position, int id) {
        await("row " + position + " of " + list.getAdapter().getItemCount() + " shown", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aNewPracticeGroupIsListedWithItsPractices() {
        DishHomeActivity dishHome = dishHome("面馆丁");
        PracticeManageActivity practices = tap(dishHome.findViewById(R.id.ll_practice), PracticeManageActivity.class);
        CreatePracticeGroupActivity create = tap(practices.findViewById(R.id.btn_add_spe), CreatePracticeGroupActivity.class);

        ((EditText) create.findViewById(R.id.et_group_name)).setText("辣度");
        RecyclerView rows = create.findViewById(R.id.rv_practice_group);
        rowField(rows, 0, R.id.tv_name).setText("微辣");
        create.findViewById(R.id.ll_add_practice).performClick();
        rowField(rows, 1, R.id.tv_name).setText("特辣");
        create.findViewById(R.id.btn_save).performClick();
        await("the group saved", create::isFinishing);

        PracticeManageActivity again = tap(dishHome.findViewById(R.id.ll_practice), PracticeManageActivity.class);
        PracticeAdapter adapter = (PracticeAdapter) ((RecyclerView) again.findViewById(R.id.rv_practice)).getAdapter();
        await("the group listed", () -> adapter.getData().size() == 1);
        PracticeManageResp.ListBean group = adapter.getData().get(0);
        assertEquals("辣度", group.groupName);
        assertEquals(2, group.child.size());
        assertEquals("微辣", group.child.get(0).name);
        assertEquals("特辣", group.child.get(1).name);
        assertEquals(2, group.child.get(1).sort);
    }

    @Test
    public void aNewFeedGroupIsListedLinkedToADishAndDeleted() {
        DishHomeActivity dishHome = dishHome("茶楼午");
        MerchantState.Account shop = shopSignedIn(MerchantBackend.start());
        FeedManageActivity feeds = tap(dishHome.findViewById(R.id.ll_feed), FeedManageActivity.class);
        CreateFeedGroupActivity group = tap(feeds.findViewById(R.id.btn_feed_create), CreateFeedGroupActivity.class);
        ((EditText) group.findViewById(R.id.et_group_name)).setText("小料");
        CreateFeedActivity feed = tap(group.findViewById(R.id.ll_create_feed), CreateFeedActivity.class);
        assertEquals("小料", ((TextView) feed.findViewById(R.id.tv_group_name)).getText().toString());
        ((EditText) feed.findViewById(R.id.et_name)).setText("加蛋");
        ((EditText) feed.findViewById(R.id.et_price)).setText("2");
        feed.findViewById(R.id.btn_save).performClick();
        await("the feed saved", feed::isFinishing);
        assertEquals(1, ((RecyclerView) group.findViewById(R.id.rv_feed)).getAdapter().getItemCount());

        group.findViewById(R.id.btn_save).performClick();

        await("the group saved", group::isFinishing);
        RecyclerView rows = feeds.findViewById(R.id.rv_feed);
        assertEquals(List.of("小料 | 加蛋"), rowsShown(rows, 1));

        // the group's editor links its feed to a dish of the shop
        ProductRoutes.addDish(shop, "凉菜", "拍黄瓜", "8");
        CreateFeedGroupActivity edit = tap(rows.getChildAt(0).findViewById(R.id.iv_edit), CreateFeedGroupActivity.class);
        RecyclerView feedRows = edit.findViewById(R.id.rv_feed);
        assertEquals(List.of("加蛋 | 未关联"), rowsShown(feedRows, 1));
        SelectDishActivity dishes = tap(edit.findViewById(R.id.ll_relate_dish), SelectDishActivity.class);
        RecyclerView dishList = dishes.findViewById(R.id.rv_product);
        View cucumber = rowShowing(dishList, "拍黄瓜");
        touch(cucumber.findViewById(R.id.checkbox));
        // the dish's row shows whole in its list: its box beside its name
        assertTrue(cucumber.getTop() >= 0 && cucumber.getBottom() <= dishList.getHeight());
        dishes.findViewById(R.id.btn_sure).performClick();
        assertEquals(List.of("加蛋 | 1个菜品"), rowsShown(feedRows, 1));
        edit.findViewById(R.id.btn_save).performClick();
        await("the group saved", edit::isFinishing);
        // the saved group reloads the list (an event of the editor); the user deletes once it has
        awaitBackgroundQuiet("the list reloaded");
        assertEquals(ProductRoutes.products(shop).get(0).getString("id"), StoreRoutes.records(shop, "feeding").get(0).getString("spu_ids"));
        // the dish's own editor shows the group linked to it from the add-on side
        DishManageActivity manage = tap(dishHome.findViewById(R.id.rl_dish_manager), DishManageActivity.class);
        CreateOrEditDishActivity dish = tap(rowShowing(manage.findViewById(R.id.rv_product), "拍黄瓜"), CreateOrEditDishActivity.class);
        await("the dish's add-ons shown", () -> "小料".contentEquals(((TextView) dish.findViewById(R.id.tv_feed_group)).getText()));
        dish.finish();

        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        tapOnDialog("确定");

        assertEquals(List.of(), rowsShown(rows, 0));
        assertEquals(0, StoreRoutes.records(shop, "feedGroup").size());
    }

    @Test
    public void selectingAllPracticesListsEachGroupOnce() {
        DishHomeActivity dishHome = dishHome("面馆戌");
        PracticeManageActivity practices = tap(dishHome.findViewById(R.id.ll_practice), PracticeManageActivity.class);
        for (String[] group : new String[][] {{"辣度", "微辣", "特辣"}, {"甜度", "少糖", "多糖"}}) {
            CreatePracticeGroupActivity create = tap(practices.findViewById(R.id.btn_add_spe), CreatePracticeGroupActivity.class);
            ((EditText) create.findViewById(R.id.et_group_name)).setText(group[0]);
            RecyclerView rows = create.findViewById(R.id.rv_practice_group);
            rowField(rows, 0, R.id.tv_name).setText(group[1]);
            create.findViewById(R.id.ll_add_practice).performClick();
            rowField(rows, 1, R.id.tv_name).setText(group[2]);
            create.findViewById(R.id.btn_save).performClick();
            await("the group saved", create::isFinishing);
        }

        // a new dish's practice setting picks every practice of the shop at once
        DishManageActivity manage = tap(dishHome.findViewById(R.id.rl_dish_manager), DishManageActivity.class);
        touch(manage.findViewById(R.id.ll_create_dish));
        touch(awaitScreen(CreateHomeDishActivity.class).findViewById(R.id.ll_common_dish));
        CreateOrEditDishActivity dish = awaitScreen(CreateOrEditDishActivity.class);
        PracticeSettingActivity setting = tap(dish.findViewById(R.id.ll_doWay), PracticeSettingActivity.class);
        ChooseFeedActivity choose = tap(setting.findViewById(R.id.btn_create_feed), ChooseFeedActivity.class);
        RecyclerView groups = choose.findViewById(R.id.rv_cate_list);
        await("the groups listed", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        touch(choose.findViewById(R.id.cb_all));
        assertEquals("4", ((TextView) choose.findViewById(R.id.tv_num)).getText().toString());
        choose.findViewById(R.id.btn_sure).performClick();

        RecyclerView chosen = setting.findViewById(R.id.mRecyclerView);
        await("the groups chosen", () -> chosen.getAdapter().getItemCount() == 2);
        String first = ((TextView) DishEditTest.row(chosen, 0).findViewById(R.id.tv_group_name)).getText().toString();
        String second = ((TextView) DishEditTest.row(chosen, 1).findViewById(R.id.tv_group_name)).getText().toString();
        assertEquals(List.of("分组1：辣度", "分组2：甜度"), List.of(first, second));
    }
}
