package cn.dorvonor.sme.assistant.page.storeFood.fragment.home;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.pickFromGallery;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.picture;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touchFound;
import static cn.dorvonor.sme.assistant.StoreAppDriver.shopSignedIn;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowShowing;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowsShown;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapOnDialog;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static cn.dorvonor.sme.assistant.StoreAppDriver.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.AddClassifyActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.ClassifyManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.ClassifySortActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateComboDishActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateHomeDishActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.MatchComboDishActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateOrEditDishActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateUnitActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.DishHomeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.DishManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.LabelActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.BoxManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.BoxSettingActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateBoxActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateSpeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SelectDishActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SpecManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.MoreFoodActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.MultiSpecActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SelectSpeListActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SettingRequiredActivity;
import cn.dorvonor.sme.assistant.adapter.OperationUseAdapter2;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HomeBean;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SelectCategoryActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.UnitManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.ProductListAdapter;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;
import stub.merchant.ProductRoutes;
import stub.merchant.StoreRoutes;

import java.util.List;

/** On the home tab: dishes (a dish listed, taken off the shelf and deleted; a category's dishes listed; edited with a picture; a new dish's label), specs (a spec linking a dish, renamed, deleted; a dish of two specs), boxes (a box for a dish, picked in another dish's editor and counted for both, deleted), the home grid (edit a section of it), combos (a combo of a group of dishes). */
@RunWith(RobolectricTestRunner.class)
public class DishEditTest {

    /** Lays a list out on a phone-sized screen and taps its row at position. */
    public static View row(RecyclerView list, int position) {
        await("row " + position + " shown", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the first option of the picker a touch on the row opens; the field then shows it. */
    static void pick(Activity screen, View opener, int field, String option) {
        touch(opener);
        await("the picker", () -> findText(screen.getWindow().getDecorView(), "确定") != null);
        textView(screen, "确定").performClick();
        assertEquals(option, ((TextView) screen.findViewById(field)).getText().toString());
    }

    private DishHomeActivity dishHome;
    private MerchantState.Account shop;

    /** A new shop's dish home; through its screens: a category, a unit and a dish in them, saved. */
    private DishManageActivity shopWithDish(String shopName, String dishName, String price) {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, shopName);
        shop = shopSignedIn(backend);
        ProductRoutes.addMakingArea(shop, "热菜档口");
        dishHome = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "菜品管理", DishHomeActivity.class);
        ClassifyManageActivity categories = tap(dishHome.findViewById(R.id.ll_classify_manage), ClassifyManageActivity.class);
        AddClassifyActivity addCategory = tap(categories.findViewById(R.id.btn_new_classify), AddClassifyActivity.class);
        ((EditText) addCategory.findViewById(R.id.et_category)).setText("面食");
        addCategory.findViewById(R.id.btn_save).performClick();
        await("the category saved", addCategory::isFinishing);
        UnitManageActivity units = tap(dishHome.findViewById(R.id.ll_unit_management), UnitManageActivity.class);
        CreateUnitActivity addUnit = tap(units.findViewById(R.id.btn_feed_create), CreateUnitActivity.class);
        ((EditText) addUnit.findViewById(R.id.et_unitName)).setText("碗");
        addUnit.findViewById(R.id.btn_save).performClick();
        await("the unit saved", addUnit::isFinishing);

        touch(dishHome.findViewById(R.id.rl_dish_manager));
        DishManageActivity manage = awaitScreen(DishManageActivity.class);
        CreateOrEditDishActivity create = newDish(manage, dishName);
        ((EditText) create.findViewById(R.id.et_amount)).setText(price);
        create.findViewById(R.id.btn_save).performClick();
        await("the dish saved", create::isFinishing);
        return manage;
    }

    /** The editor of a new plain dish, named and put in the shop's category, unit and making area. */
    private static CreateOrEditDishActivity newDish(DishManageActivity manage, String dishName) {
        touch(manage.findViewById(R.id.ll_create_dish));
        CreateHomeDishActivity kind = awaitScreen(CreateHomeDishActivity.class);
        touch(kind.findViewById(R.id.ll_common_dish));
        CreateOrEditDishActivity create = awaitScreen(CreateOrEditDishActivity.class);
        ((EditText) create.findViewById(R.id.et_dish_name)).setText(dishName);
        assertEquals(create.findViewById(R.id.ll_select_category), textView(create, "选择分类").getParent());
        touch(create.findViewById(R.id.ll_select_category));
        SelectCategoryActivity select = awaitScreen(SelectCategoryActivity.class);
        row(select.findViewById(R.id.rv_classify), 0).performClick();
        await("the category chosen", () -> "面食".contentEquals(((TextView) create.findViewById(R.id.tv_categoryName)).getText()));
        pick(create, create.findViewById(R.id.ll_unit), R.id.tv_unit, "碗");
        pick(create, create.findViewById(R.id.ll_area), R.id.tv_area, "热菜档口");
        ((CheckBox) create.findViewById(R.id.cb_store_order)).setChecked(true);
        ((EditText) create.findViewById(R.id.et_sell_partNum)).setText("1");
        return create;
    }

    @Test
    public void aNewDishIsListedTakenOffTheShelfAndDeleted() {
        DishManageActivity manage = shopWithDish("面馆戊", "牛肉面", "18.50");

        RecyclerView rows = manage.findViewById(R.id.rv_product);
        rowShowing(rows, "牛肉面");
        String row = rowsShown(rows, 1).get(0);
        assertTrue(row, row.startsWith("牛肉面") && row.contains("18.50") && row.contains("下架"));
        assertEquals("碗", ProductRoutes.products(shop).get(0).getString("unitName"));
        assertEquals("面食", ProductRoutes.products(shop).get(0).getString("categoryName"));

        touch(rows.getChildAt(0).findViewById(R.id.ll_take_down));
        tapOnDialog("确定");
        await("the dish off the shelf", () -> ProductRoutes.products(shop).get(0).getIntValue("status") == 2);
        await("its row offers to shelve it", () -> rowsShown(rows, 1).get(0).contains("上架"));

        touch(rows.getChildAt(0).findViewById(R.id.ll_delete));
        tapOnDialog("确定");
        await("the dish deleted", () -> ProductRoutes.products(shop).isEmpty());
        await("the list shows its empty view alone, a blank", () -> rowsShown(rows, 1).equals(List.of("")));
    }

    @Test
    public void aNewDishKeepsTheLabelPickedInItsEditor() {
        DishManageActivity manage = shopWithDish("面馆标", "牛肉面", "18.50");
        CreateOrEditDishActivity create = newDish(manage, "凉面");
        ((EditText) create.findViewById(R.id.et_amount)).setText("12");
        pick(create, create.findViewById(R.id.ll_label), R.id.tv_dish_label, "招牌");
        touch(create.findViewById(R.id.ll_more_setting_button));
        assertEquals("收起更多设置", ((TextView) create.findViewById(R.id.tv_more_setting)).getText().toString());
        create.findViewById(R.id.btn_save).performClick();

        await("the dish saved", create::isFinishing);
        assertEquals("招牌", ProductRoutes.products(shop).get(1).getString("recommendTypeText"));
    }

    @Test
    public void aCategoryTappedListsItsOwnDishes() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆子");
        shop = shopSignedIn(backend);
        ProductRoutes.addDish(shop, "面食", "牛肉面", "18.50");
        // more drinks than the screen holds
        for (int i = 1; i < 12; i++) {
            ProductRoutes.addDish(shop, "饮品", "豆浆" + i, "3.00");
        }
        dishHome = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "菜品管理", DishHomeActivity.class);
        DishManageActivity manage = tap(dishHome.findViewById(R.id.rl_dish_manager), DishManageActivity.class);
        RecyclerView dishes = manage.findViewById(R.id.rv_product);
        rowShowing(dishes, "牛肉面");

        rowShowing(manage.findViewById(R.id.rv_cate_list), "饮品").performClick();

        await("the drinks listed", () -> findText(dishes, "牛肉面") == null && findText(dishes, "豆浆1") != null);
        for (String row : rowsShown(dishes, dishes.getChildCount())) {
            assertTrue(row, row.startsWith("豆浆") && row.contains("3.00"));
        }
        // 商品排序 sorts the drinks
        touch(manage.findViewById(R.id.tv_sort));
        RecyclerView sorted = awaitScreen(ClassifySortActivity.class).findViewById(R.id.rv_sortlist);
        await("the drinks to sort", () -> sorted.getAdapter() != null && sorted.getAdapter().getItemCount() == 11);
        rowShowing(sorted, "豆浆1");
    }

    @Test
    public void anEditedDishIsSavedWithItsNewNameAndAPicture() {
        DishManageActivity manage = shopWithDish("面馆壬", "牛肉面", "18.50");
        ProductListAdapter adapter = (ProductListAdapter) ((RecyclerView) manage.findViewById(R.id.rv_product)).getAdapter();
        await("the dish listed", () -> adapter.getData().size() == 1);
        CreateOrEditDishActivity edit = tap(row(manage.findViewById(R.id.rv_product), 0), CreateOrEditDishActivity.class);
        EditText name = edit.findViewById(R.id.et_dish_name);
        await("the dish loaded", () -> "牛肉面".contentEquals(name.getText()));
        assertEquals("18.50", ((EditText) edit.findViewById(R.id.et_amount)).getText().toString());
        assertEquals("碗", ((TextView) edit.findViewById(R.id.tv_unit)).getText().toString());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(edit.findViewById(R.id.rv_pic), 0).findViewById(R.id.fiv).performClick();
        idle(500);
        touch(edit.getSupportFragmentManager().findFragmentByTag("OpenCameraDialog").requireView().findViewById(R.id.text_open_gallery));
        pickFromGallery(picture("noodles.png", 40, 40));
        assertEquals("1/8", ((TextView) edit.findViewById(R.id.tv_num)).getText().toString());
        name.setText("红烧牛肉面");
        edit.findViewById(R.id.btn_save).performClick();

        await("the dish saved", edit::isFinishing);
        await("the new name listed", () -> adapter.getData().size() == 1 && "红烧牛肉面".equals(adapter.getData().get(0).getProductName()));
        assertEquals(1, ProductRoutes.products(shop).size());
        assertEquals(1, ProductRoutes.products(shop).get(0).getJSONArray("imageList").size());
        assertEquals("18.50", ProductRoutes.products(shop).get(0).getString("price"));
    }

    @Test
    public void aToolHiddenInTheEditorLeavesTheMoreScreen() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆己");
        MoreFoodActivity more = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "更多", MoreFoodActivity.class);
        OperationUseAdapter2 tools = (OperationUseAdapter2) ((RecyclerView) more.findViewById(R.id.mRecyclerView3)).getAdapter();
        int before = tools.getData().size();
        touch(more.findViewById(R.id.ll_more_food_edit2));
        LabelActivity editor = awaitScreen(LabelActivity.class);
        HomeBean.CmccGdlistBean.ListBean first = ((OperationUseAdapter2) ((RecyclerView) editor.findViewById(R.id.mRecyclerView1)).getAdapter()).getData().get(0);

        row(editor.findViewById(R.id.mRecyclerView1), 0).findViewById(R.id.item_list_select).performClick();
        touch(editor.findViewById(R.id.tv_label_save));

        assertEquals(before - 1, tools.getData().size());
        for (HomeBean.CmccGdlistBean.ListBean tool : tools.getData()) {
            org.junit.Assert.assertNotEquals(first.title, tool.title);
        }
    }

    @Test
    public void aHiddenToolIsShownAgainWhenOnlyOneToolIsShown() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆午");
        MoreFoodActivity more = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "更多", MoreFoodActivity.class);
        touch(more.findViewById(R.id.ll_more_food_edit2));
        LabelActivity editor = awaitScreen(LabelActivity.class);
        RecyclerView shown = editor.findViewById(R.id.mRecyclerView1);
        RecyclerView hidden = editor.findViewById(R.id.mRecyclerView2);
        while (shown.getAdapter().getItemCount() > 1) {
            row(shown, 0).findViewById(R.id.item_list_select).performClick();
        }
        rowsShown(shown, 1);

        row(hidden, 0).findViewById(R.id.item_list_select).performClick();

        assertEquals(2, rowsShown(shown, 2).size());
    }

    @Test
    public void aSpecLinksADishAtItsOwnPrice() {
        shopWithDish("面馆庚", "牛肉面", "18.50");
        SpecManageActivity specs = tap(dishHome.findViewById(R.id.ll_spec), SpecManageActivity.class);
        CreateSpeActivity create = tap(specs.findViewById(R.id.btn_add_spe), CreateSpeActivity.class);
        ((EditText) create.findViewById(R.id.et_specName)).setText("大份");
        SelectDishActivity dishes = tap(create.findViewById(R.id.btn_relate_dish), SelectDishActivity.class);
        row(dishes.findViewById(R.id.rv_product), 0).findViewById(R.id.checkbox).performClick();
        dishes.findViewById(R.id.btn_sure).performClick();
        ((EditText) row(create.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.et_price)).setText("25");
        create.findViewById(R.id.btn_save).performClick();
        await("the spec saved", create::isFinishing);

        RecyclerView rows = specs.findViewById(R.id.mRecyclerView);
        assertEquals(List.of("大份 | 1个菜品"), rowsShown(rows, 1));

        CreateSpeActivity edit = tap(rows.getChildAt(0), CreateSpeActivity.class);
        RecyclerView linked = edit.findViewById(R.id.mRecyclerView);
        String dish = rowsShown(linked, 1).get(0);
        assertTrue(dish, dish.contains("牛肉面") && ((EditText) linked.getChildAt(0).findViewById(R.id.et_price)).getText().toString().equals("25"));
        ((EditText) edit.findViewById(R.id.et_specName)).setText("超大份");
        edit.findViewById(R.id.btn_save).performClick();
        await("the spec saved", edit::isFinishing);
        rowShowing(rows, "超大份");
        assertEquals(List.of("超大份 | 1个菜品"), rowsShown(rows, 1));

        rows.getChildAt(0).findViewById(R.id.iv_del).performClick();
        tapOnDialog("确定");
        assertEquals(List.of(), rowsShown(rows, 0));
        assertEquals(0, StoreRoutes.records(shop, "spec").size());
    }

    @Test
    public void aDishOfTwoSpecsIsSavedWithBoth() {
        DishManageActivity manage = shopWithDish("面馆癸", "牛肉面", "18.50");
        SpecManageActivity specs = tap(dishHome.findViewById(R.id.ll_spec), SpecManageActivity.class);
        for (String name : List.of("大份", "小份")) {
            CreateSpeActivity spec = tap(specs.findViewById(R.id.btn_add_spe), CreateSpeActivity.class);
            ((EditText) spec.findViewById(R.id.et_specName)).setText(name);
            spec.findViewById(R.id.btn_save).performClick();
            await("the spec saved", spec::isFinishing);
        }
        CreateOrEditDishActivity create = newDish(manage, "排骨饭");

        MultiSpecActivity multi = tap(create.findViewById(R.id.btn_multi_spe), MultiSpecActivity.class);
        RecyclerView rows = multi.findViewById(R.id.rv_spe);
        priceSpec(rows, 0, "大份", "25");
        multi.findViewById(R.id.btn_saveAndAdd).performClick();
        priceSpec(rows, 1, "小份", "18");
        multi.findViewById(R.id.btn_save).performClick();
        assertTrue(multi.isFinishing());

        assertEquals(List.of("大份 | ¥25 | ¥0", "小份 | ¥18 | ¥0"), rowsShown(create.findViewById(R.id.rv_speSetting), 2));
        create.findViewById(R.id.btn_save).performClick();
        await("the dish saved", create::isFinishing);
        JSONObject saved = ProductRoutes.products(shop).get(1);
        assertEquals("排骨饭", saved.getString("productName"));
        assertEquals("大份", saved.getJSONArray("sku").getJSONObject(0).getString("specString"));
        assertEquals("25", saved.getJSONArray("sku").getJSONObject(0).getString("price"));
        assertEquals("小份", saved.getJSONArray("sku").getJSONObject(1).getString("specString"));
        assertEquals("18", saved.getJSONArray("sku").getJSONObject(1).getString("price"));
    }

    /** On the multi-spec screen: scrolls to a row, picks its spec from the list it opens, prices and stocks it. */
    private static void priceSpec(RecyclerView rows, int position, String spec, String price) {
        rows.scrollToPosition(position);
        await("spec row " + position + " on screen", () -> {
            idle(20);
            return rows.findViewHolderForAdapterPosition(position) != null;
        });
        SelectSpeListActivity list = tap(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_spec_name),
                SelectSpeListActivity.class);
        RecyclerView offered = list.findViewById(R.id.mRecyclerView);
        assertEquals(List.of("大份", "小份"), rowsShown(offered, 2));
        offered.getChildAt(List.of("大份", "小份").indexOf(spec)).performClick();
        await("the spec chosen", () -> {
            idle(20);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
            return row != null && spec.contentEquals(((TextView) row.itemView.findViewById(R.id.tv_spe_name)).getText());
        });
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        ((EditText) row.findViewById(R.id.et_amount)).setText(price);
        ((EditText) row.findViewById(R.id.et_stock_min)).setText("100");
        ((EditText) row.findViewById(R.id.et_stock_max)).setText("100");
    }

    @Test
    public void aBoxGoesWithTheDishesLinkedToIt() {
        shopWithDish("面馆辛", "牛肉面", "18.50");
        BoxManageActivity boxes = tap(dishHome.findViewById(R.id.ll_meal_box), BoxManageActivity.class);
        CreateBoxActivity create = tap(boxes.findViewById(R.id.btn_feed_create), CreateBoxActivity.class);
        ((EditText) create.findViewById(R.id.et_dish_name)).setText("打包盒");
        ((EditText) create.findViewById(R.id.et_price)).setText("1.50");
        SelectDishActivity dishes = tap(create.findViewById(R.id.btn_relate_dish), SelectDishActivity.class);
        row(dishes.findViewById(R.id.rv_product), 0).findViewById(R.id.checkbox).performClick();
        dishes.findViewById(R.id.btn_sure).performClick();
        create.findViewById(R.id.btn_save).performClick();
        await("the box saved", create::isFinishing);

        RecyclerView rows = boxes.findViewById(R.id.rv_box);
        assertEquals(List.of("打包盒 | 1个菜品"), rowsShown(rows, 1));
        CreateBoxActivity edit = tap(rows.getChildAt(0), CreateBoxActivity.class);
        await("the box loaded", () -> "1.50".contentEquals(((EditText) edit.findViewById(R.id.et_price)).getText()));
        assertEquals(List.of("牛肉面 | 1"), rowsShown(edit.findViewById(R.id.rv_recyclerView), 1));
        edit.finish();

        // a new dish's editor lists the box in its picker; the dish is saved with the one tapped and its count of boxes
        DishManageActivity manage = tap(dishHome.findViewById(R.id.rl_dish_manager), DishManageActivity.class);
        CreateOrEditDishActivity dish = newDish(manage, "炸酱面");
        ((EditText) dish.findViewById(R.id.et_amount)).setText("15");
        CompoundButton useBox = dish.findViewById(R.id.switch_use_box);
        assertEquals("启用餐盒", useBox.getText().toString());
        assertFalse(dish.findViewById(R.id.ll_box).isShown());
        touch(useBox);
        assertTrue(useBox.isChecked());
        TextView boxCount = dish.findViewById(R.id.tv_box_num);
        assertEquals("1", boxCount.getText().toString());
        touch(dish.findViewById(R.id.tv_add));
        touch(dish.findViewById(R.id.tv_add));
        touch(dish.findViewById(R.id.tv_reduce));
        assertEquals("2", boxCount.getText().toString());
        touch(dish.findViewById(R.id.ll_box_setting));
        BoxSettingActivity picker = awaitScreen(BoxSettingActivity.class);
        RecyclerView offered = picker.findViewById(R.id.mRecyclerView);
        assertEquals(List.of("打包盒"), rowsShown(offered, 1));
        offered.getChildAt(0).performClick();
        assertEquals("打包盒", ((TextView) dish.findViewById(R.id.tv_box_name)).getText().toString());
        dish.findViewById(R.id.btn_save).performClick();
        await("the dish saved", dish::isFinishing);
        JSONObject sku = ProductRoutes.products(shop).get(1).getJSONArray("sku").getJSONObject(0);
        assertEquals(StoreRoutes.records(shop, "box").get(0).getString("id"), sku.getString("boxId"));
        assertEquals(2, sku.getIntValue("boxNum"));
        CreateOrEditDishActivity again = tap(rowShowing(manage.findViewById(R.id.rv_product), "炸酱面"), CreateOrEditDishActivity.class);
        await("the dish's box shown", () -> "打包盒".contentEquals(((TextView) again.findViewById(R.id.tv_box_name)).getText()));
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_use_box)).isChecked());
        assertEquals("2", ((TextView) again.findViewById(R.id.tv_box_num)).getText().toString());
        again.finish();

        BoxManageActivity listed = tap(dishHome.findViewById(R.id.ll_meal_box), BoxManageActivity.class);
        RecyclerView boxRows = listed.findViewById(R.id.rv_box);
        assertEquals(List.of("打包盒 | 2个菜品"), rowsShown(boxRows, 1));
        boxRows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        tapOnDialog("确定");
        assertEquals(List.of(), rowsShown(boxRows, 0));
        assertEquals(0, StoreRoutes.records(shop, "box").size());
    }

    /** The new combo's editor, opened from the dish list's create button. */
    private static CreateComboDishActivity comboEditor(DishManageActivity manage) {
        touch(manage.findViewById(R.id.ll_create_dish));
        touch(awaitScreen(CreateHomeDishActivity.class).findViewById(R.id.ll_combo_dish));
        return awaitScreen(CreateComboDishActivity.class);
    }

    /** A new combo, named, put in the shop's category and making area, priced, with the given stock (none when null) and a group 主食 of the shop's first dish; not saved yet. */
    private static CreateComboDishActivity newCombo(DishManageActivity manage, String stock) {
        CreateComboDishActivity combo = comboEditor(manage);
        ((EditText) combo.findViewById(R.id.et_dish_name)).setText("单人套餐");
        touch(combo.findViewById(R.id.ll_select_category));
        SelectCategoryActivity select = awaitScreen(SelectCategoryActivity.class);
        row(select.findViewById(R.id.rv_classify), 0).performClick();
        await("the category chosen", () -> "面食".contentEquals(((TextView) combo.findViewById(R.id.tv_categoryName)).getText()));
        pick(combo, combo.findViewById(R.id.ll_area), R.id.tv_area, "热菜档口");
        ((EditText) combo.findViewById(R.id.et_amount)).setText("20");
        if (stock != null) {
            ((EditText) combo.findViewById(R.id.et_stock)).setText(stock);
            ((EditText) combo.findViewById(R.id.et_max_stock)).setText(stock);
        }
        ((CheckBox) combo.findViewById(R.id.cb_store_order)).setChecked(true);

        touch(combo.findViewById(R.id.ll_match_dish));
        MatchComboDishActivity match = awaitScreen(MatchComboDishActivity.class);
        ((EditText) row(match.findViewById(R.id.rv_groupList), 0).findViewById(R.id.et_group)).setText("主食");
        SelectDishActivity dishes = tap(row(match.findViewById(R.id.rv_groupList), 0).findViewById(R.id.ll_add_dish), SelectDishActivity.class);
        row(dishes.findViewById(R.id.rv_product), 0).findViewById(R.id.checkbox).performClick();
        dishes.findViewById(R.id.btn_sure).performClick();
        match.findViewById(R.id.btn_save).performClick();
        assertTrue(match.isFinishing());
        return combo;
    }

    @Test
    public void aComboOfAGroupOfDishesIsSaved() {
        DishManageActivity manage = shopWithDish("茶楼申", "牛肉面", "18.50");
        CreateComboDishActivity combo = newCombo(manage, "10");
        combo.findViewById(R.id.btn_save).performClick();

        await("the combo saved", combo::isFinishing);
        JSONObject saved = ProductRoutes.products(shop).get(1);
        assertEquals("单人套餐", saved.getString("productName"));
        assertEquals("主食", saved.getJSONArray("packageGroup").getJSONObject(0).getString("groupName"));
        assertEquals("牛肉面", saved.getJSONArray("packageGroup").getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("productName"));

        // the dish list opens it again in the combo editor, loaded from the back end
        ProductListAdapter adapter = (ProductListAdapter) ((RecyclerView) manage.findViewById(R.id.rv_product)).getAdapter();
        await("the combo listed", () -> adapter.getData().size() == 2);
        int at = "单人套餐".equals(adapter.getData().get(0).getProductName()) ? 0 : 1;
        CreateComboDishActivity edit = tap(row(manage.findViewById(R.id.rv_product), at), CreateComboDishActivity.class);
        // the making area's name comes with the shop's area list, after the combo
        await("the combo loaded", () -> "单人套餐".contentEquals(((EditText) edit.findViewById(R.id.et_dish_name)).getText())
                && "热菜档口".contentEquals(((TextView) edit.findViewById(R.id.tv_area)).getText()));
        ((EditText) edit.findViewById(R.id.et_amount)).setText("22");
        edit.findViewById(R.id.btn_save).performClick();

        await("the combo saved again", edit::isFinishing);
        assertEquals(2, ProductRoutes.products(shop).size());
        assertEquals("22", ProductRoutes.products(shop).get(1).getString("price"));
        assertEquals("牛肉面", ProductRoutes.products(shop).get(1).getJSONArray("packageGroup").getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("productName"));
    }

    /** The combo's group editor, its first group named "主食", made optional and holding the shop's dish. */
    private MatchComboDishActivity optionalGroupWithDish(String shopName) {
        DishManageActivity manage = shopWithDish(shopName, "牛肉面", "18.50");
        CreateComboDishActivity combo = comboEditor(manage);
        touch(combo.findViewById(R.id.ll_match_dish));
        MatchComboDishActivity match = awaitScreen(MatchComboDishActivity.class);
        RecyclerView groups = match.findViewById(R.id.rv_groupList);
        ((EditText) row(groups, 0).findViewById(R.id.et_group)).setText("主食");
        row(groups, 0).findViewById(R.id.btn_text).performClick();
        idle(500);
        touch(match.getSupportFragmentManager().findFragmentByTag("BaseBottomDialog").requireView().findViewById(R.id.ll_optional_group));
        SelectDishActivity dishes = tap(row(groups, 0).findViewById(R.id.ll_add_dish), SelectDishActivity.class);
        row(dishes.findViewById(R.id.rv_product), 0).findViewById(R.id.checkbox).performClick();
        dishes.findViewById(R.id.btn_sure).performClick();
        await("the optional group's settings", () -> row(groups, 0).findViewById(R.id.tv_required).isShown());
        return match;
    }

    /** The optional group of the shop's dish made a range group: the list of groups. */
    private RecyclerView rangeGroupWithDish(String shopName) {
        MatchComboDishActivity match = optionalGroupWithDish(shopName);
        RecyclerView groups = match.findViewById(R.id.rv_groupList);
        row(groups, 0).findViewById(R.id.iv_choose).performClick();
        idle(500);
        touch(match.getSupportFragmentManager().findFragmentByTag("BaseBottomDialog").requireView().findViewById(R.id.ll_area_chose));
        return groups;
    }

    @Test
    public void aDishOfARangeGroupIsMadeRequired() {
        RecyclerView groups = rangeGroupWithDish("茶室丁");
        ((EditText) row(groups, 0).findViewById(R.id.et_area)).setText("1");
        ((EditText) row(groups, 0).findViewById(R.id.et_area2)).setText("3");
        SettingRequiredActivity required = tap(row(groups, 0).findViewById(R.id.tv_required), SettingRequiredActivity.class);
        RecyclerView dishes = required.findViewById(R.id.rv_recyclerView);
        rowsShown(dishes, 1);

        touchFound(() -> dishes.getChildAt(0).findViewById(R.id.radio_require));

        assertTrue(((RadioButton) dishes.getChildAt(0).findViewById(R.id.radio_require)).isChecked());
    }

    @Test
    public void theRequiredDishesOfARangeGroupWithAnEmptyBoundCanBeSet() {
        RecyclerView groups = rangeGroupWithDish("茶室甲");
        EditText upper = row(groups, 0).findViewById(R.id.et_area2);
        assertTrue(upper.isShown());
        upper.setText("");

        SettingRequiredActivity required = tap(row(groups, 0).findViewById(R.id.tv_required), SettingRequiredActivity.class);

        String dish = rowsShown(required.findViewById(R.id.rv_recyclerView), 1).get(0);
        assertTrue(dish, dish.startsWith("牛肉面"));
    }

    @Test
    public void allOfAShopWithNoCategoriesIsChosen() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆寅");
        dishHome = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "菜品管理", DishHomeActivity.class);
        DishManageActivity manage = tap(dishHome.findViewById(R.id.rl_dish_manager), DishManageActivity.class);

        rowShowing(manage.findViewById(R.id.rv_cate_list), "全部").performClick();

        await("全部 chosen", () -> "全部".contentEquals(((TextView) manage.findViewById(R.id.tv_title)).getText()));
    }

    @Test
    public void aComboWithItsStockLeftEmptyIsSavedAndListed() {
        DishManageActivity manage = shopWithDish("茶室乙", "牛肉面", "18.50");
        CreateComboDishActivity combo = newCombo(manage, null);
        combo.findViewById(R.id.btn_save).performClick();

        await("the combo saved", combo::isFinishing);
        rowShowing(manage.findViewById(R.id.rv_product), "单人套餐");
    }
}
