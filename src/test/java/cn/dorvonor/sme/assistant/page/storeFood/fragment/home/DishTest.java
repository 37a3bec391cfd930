package cn.dorvonor.sme.assistant.page.storeFood.fragment.home;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.StoreAppDriver.shopSignedIn;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowShowing;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowsShown;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapOnDialog;
import static cn.dorvonor.sme.assistant.StoreAppDriver.textView;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.page.order.bean.ProductCategory;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.AddClassifyActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.ClassifyManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.ClassifySortActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.ClassifyAdapter2;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.HomeFragment;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateUnitActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.DishHomeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SelectDishActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.UnitManageActivity;

import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;
import stub.merchant.StoreRoutes;
import stub.merchant.ProductRoutes;

/** On the home tab: the home grids on the screen, its store-order and takeout tiles; units, the dishes sold in one; and categories (add, sort). */
@RunWith(RobolectricTestRunner.class)
public class DishTest {

    @Test
    public void theHomeGridOpensDishManagement() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆甲");
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("fragment0");
        assertTrue(home instanceof HomeFragment);
        // the recommended and cloud grids show their tiles on the screen
        for (int grid : new int[] {R.id.mRecyclerView3, R.id.mRecyclerView4}) {
            RecyclerView tiles = home.requireView().findViewById(grid);
            await("the grid's tiles", () -> {
                idle(20);
                return tiles.isShown() && tiles.getChildCount() > 0 && tiles.getChildAt(0).getHeight() > 0;
            });
        }

        DishHomeActivity dishHome = tapTile(home, "菜品管理", DishHomeActivity.class);

        assertEquals("单位管理", ((android.widget.TextView) dishHome.findViewById(R.id.ll_unit_management)
                .findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aWeighingUnitIsListedAndDeleted() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆乙");
        MerchantState.Account shop = shopSignedIn(backend);
        DishHomeActivity dishHome = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "菜品管理", DishHomeActivity.class);
        UnitManageActivity units = tap(dishHome.findViewById(R.id.ll_unit_management), UnitManageActivity.class);
        CreateUnitActivity create = tap(units.findViewById(R.id.btn_feed_create), CreateUnitActivity.class);

        ((EditText) create.findViewById(R.id.et_unitName)).setText("斤");
        textView(create, "称重单位").performClick();
        ((EditText) create.findViewById(R.id.et_unit)).setText("0.5");
        create.findViewById(R.id.btn_save).performClick();

        await("the unit saved", create::isFinishing);
        RecyclerView rows = units.findViewById(R.id.rv_unit);
        assertEquals(List.of("斤 | 称重单位 | 0个菜品"), rowsShown(rows, 1));
        assertEquals(2, StoreRoutes.records(shop, "unit").get(0).getIntValue("unit_type"));
        assertEquals("0.5", StoreRoutes.records(shop, "unit").get(0).getString("kg_num"));

        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        tapOnDialog("确定");

        assertEquals(List.of(), rowsShown(rows, 0));
        assertEquals(0, StoreRoutes.records(shop, "unit").size());
    }

    @Test
    public void aDishSoldInAUnitIsListedInItsEditorAndUnlinked() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆碗");
        MerchantState.Account shop = shopSignedIn(backend);
        ProductRoutes.addDish(shop, "主食", "米饭", "2");
        // more dishes in the group than the screen holds
        for (int i = 1; i < 15; i++) {
            ProductRoutes.addDish(shop, "主食", "面条" + i, "6");
        }
        DishHomeActivity dishHome = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "菜品管理", DishHomeActivity.class);
        UnitManageActivity units = tap(dishHome.findViewById(R.id.ll_unit_management), UnitManageActivity.class);
        CreateUnitActivity create = tap(units.findViewById(R.id.btn_feed_create), CreateUnitActivity.class);
        ((EditText) create.findViewById(R.id.et_unitName)).setText("碗");
        SelectDishActivity dishes = tap(create.findViewById(R.id.btn_relate_dish), SelectDishActivity.class);
        rowShowing(dishes.findViewById(R.id.rv_product), "米饭");
        touch(dishes.findViewById(R.id.tv_group_select));
        assertEquals("取消本组全选", ((TextView) dishes.findViewById(R.id.tv_group_select)).getText().toString());
        assertEquals("15", ((TextView) dishes.findViewById(R.id.tv_num)).getText().toString());
        dishes.findViewById(R.id.btn_sure).performClick();
        rowShowing(create.findViewById(R.id.rv_recyclerView), "米饭");
        touch(create.findViewById(R.id.btn_save));
        await("the unit saved", create::isFinishing);
        RecyclerView rows = units.findViewById(R.id.rv_unit);
        assertEquals(List.of("碗 | 数量单位 | 15个菜品"), rowsShown(rows, 1));

        CreateUnitActivity edit = tap(rows.getChildAt(0), CreateUnitActivity.class);
        RecyclerView linked = edit.findViewById(R.id.rv_recyclerView);
        rowShowing(linked, "米饭").findViewById(R.id.iv_delete).performClick();
        tapOnDialog("确定");

        await("米饭 unlisted", () -> findText(linked, "米饭") == null && findText(linked, "面条1") != null);
        assertEquals(0, ProductRoutes.products(shop).get(0).getIntValue("unitId"));
    }

    @Test
    public void aGroupChosenWholeAfterATickAndAGroupSwitchCountsEachDishOnce() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆杯");
        MerchantState.Account shop = shopSignedIn(backend);
        ProductRoutes.addDish(shop, "主食", "米饭", "2");
        for (int i = 1; i <= 5; i++) {
            ProductRoutes.addDish(shop, "饮品", "果汁" + i, "8");
        }
        DishHomeActivity dishHome = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "菜品管理", DishHomeActivity.class);
        UnitManageActivity units = tap(dishHome.findViewById(R.id.ll_unit_management), UnitManageActivity.class);
        CreateUnitActivity create = tap(units.findViewById(R.id.btn_feed_create), CreateUnitActivity.class);
        SelectDishActivity dishes = tap(create.findViewById(R.id.btn_relate_dish), SelectDishActivity.class);
        RecyclerView groups = dishes.findViewById(R.id.rv_cate_list);
        RecyclerView rows = dishes.findViewById(R.id.rv_product);
        touch(rowShowing(groups, "饮品"));
        touch(rowShowing(rows, "果汁1").findViewById(R.id.checkbox));
        touch(rowShowing(groups, "主食"));
        rowShowing(rows, "米饭");
        touch(rowShowing(groups, "饮品"));
        rowShowing(rows, "果汁1");
        touch(dishes.findViewById(R.id.tv_group_select));
        assertEquals("5", ((TextView) dishes.findViewById(R.id.tv_num)).getText().toString());
        touch(dishes.findViewById(R.id.btn_sure));
        await("the dishes chosen", dishes::isFinishing);
        assertEquals("关联菜品 (5)", ((TextView) create.findViewById(R.id.tv_relation_food)).getText().toString());
    }

    @Test
    public void aNewCategoryIsListedAndDeleted() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆丙");
        MerchantState.Account shop = shopSignedIn(backend);
        DishHomeActivity dishHome = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "菜品管理", DishHomeActivity.class);
        ClassifyManageActivity categories = tap(dishHome.findViewById(R.id.ll_classify_manage), ClassifyManageActivity.class);
        AddClassifyActivity add = tap(categories.findViewById(R.id.btn_new_classify), AddClassifyActivity.class);

        ((EditText) add.findViewById(R.id.et_category)).setText("凉菜");
        add.findViewById(R.id.btn_save).performClick();

        await("the category saved", add::isFinishing);
        RecyclerView rows = categories.findViewById(R.id.rv_classify);
        assertEquals(List.of("凉菜"), rowsShown(rows, 1));

        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        tapOnDialog("确定");

        assertEquals(List.of(), rowsShown(rows, 0));
        assertEquals(0, StoreRoutes.records(shop, "category").size());
    }

    @Test
    public void aCategoryDraggedUpIsListedFirst() throws Exception {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆丁");
        ProductRoutes.addDish(shopSignedIn(backend), "凉菜", "拍黄瓜", "8");
        ProductRoutes.addDish(shopSignedIn(backend), "汤", "紫菜汤", "5");
        // more categories than the screen holds
        for (int i = 1; i < 14; i++) {
            ProductRoutes.addDish(shopSignedIn(backend), "小吃" + i, "春卷" + i, "3");
        }
        DishHomeActivity dishHome = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "菜品管理", DishHomeActivity.class);
        ClassifyManageActivity categories = tap(dishHome.findViewById(R.id.ll_classify_manage), ClassifyManageActivity.class);
        rowShowing(categories.findViewById(R.id.rv_classify), "凉菜");
        touch(categories.findViewById(R.id.tv_sort));
        ClassifySortActivity sort = awaitScreen(ClassifySortActivity.class);
        SwipeRecyclerView rows = sort.findViewById(R.id.rv_sortlist);
        await("the categories", () -> rows.getAdapter().getItemCount() == 15);

        // the long-press drag of the second row onto the first, as the list's drag helper reports it
        java.lang.reflect.Field helper = SwipeRecyclerView.class.getDeclaredField("mItemTouchHelper");
        helper.setAccessible(true);
        ((DefaultItemTouchHelper) helper.get(rows)).getOnItemMoveListener().onItemMove(
                ((RecyclerView) rows).findContainingViewHolder(DishEditTest.row(rows, 1)),
                ((RecyclerView) rows).findContainingViewHolder(DishEditTest.row(rows, 0)));
        sort.findViewById(R.id.btn_save).performClick();

        await("the order saved", sort::isFinishing);
        ClassifyAdapter2 adapter = (ClassifyAdapter2) ((RecyclerView) categories.findViewById(R.id.rv_classify)).getAdapter();
        await("the new order listed", () -> adapter.getData().size() == 15
                && "汤".equals(((ProductCategory) adapter.getData().get(0)).getCategoryName()));
        assertEquals("凉菜", ((ProductCategory) adapter.getData().get(1)).getCategoryName());
    }

    @Test
    public void theHomesOrderTilesOpenTheShopsOrderPages() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆单");
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("fragment0");
        assertEquals(home.requireView().findViewById(R.id.ll_order), textView(main, "门店订单").getParent());

        touch(home.requireView().findViewById(R.id.ll_order));
        assertEquals(Config.tradeUrl, awaitScreen(BaseWebActivity.class).getIntent().getStringExtra(BaseWebActivity.KEY_URL));
        touch(home.requireView().findViewById(R.id.ll_takeout));
        assertEquals(Config.takeOutTradeUrl, awaitScreen(BaseWebActivity.class).getIntent().getStringExtra(BaseWebActivity.KEY_URL));
    }
}
