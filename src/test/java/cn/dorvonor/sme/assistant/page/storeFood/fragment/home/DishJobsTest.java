package cn.dorvonor.sme.assistant.page.storeFood.fragment.home;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.ProductCategory;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.AddClassifyActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.ClassifyManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.ClassifyAdapter2;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.HomeFragment;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreateUnitActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.DishHomeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.UnitAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.UnitManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.merchant.MerchantBackend;

/** Part 03's jobs on the home tab: J009 (the home grid) and J015 (units). */
@RunWith(RobolectricTestRunner.class)
public class DishJobsTest {

    @Test
    public void theHomeGridOpensDishManagement() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆甲");
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("fragment0");
        assertTrue(home instanceof HomeFragment);

        DishHomeActivity dishHome = tapTile(home, "菜品管理", DishHomeActivity.class);

        assertEquals("单位管理", ((android.widget.TextView) dishHome.findViewById(R.id.ll_unit_management)
                .findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aNewUnitIsListed() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆乙");
        DishHomeActivity dishHome = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "菜品管理", DishHomeActivity.class);
        UnitManageActivity units = tap(dishHome.findViewById(R.id.ll_unit_management), UnitManageActivity.class);
        CreateUnitActivity create = tap(units.findViewById(R.id.btn_feed_create), CreateUnitActivity.class);

        ((EditText) create.findViewById(R.id.et_unitName)).setText("碗");
        create.findViewById(R.id.btn_save).performClick();

        await("the unit saved", create::isFinishing);
        UnitAdapter adapter = (UnitAdapter) ((RecyclerView) units.findViewById(R.id.rv_unit)).getAdapter();
        await("the unit listed", () -> adapter.getData().size() == 1);
        assertEquals("碗", adapter.getData().get(0).getUnit_name());
        assertEquals(1, adapter.getData().get(0).getUnit_type());
    }

    @Test
    public void aNewCategoryIsListed() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆丙");
        DishHomeActivity dishHome = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "菜品管理", DishHomeActivity.class);
        ClassifyManageActivity categories = tap(dishHome.findViewById(R.id.ll_classify_manage), ClassifyManageActivity.class);
        AddClassifyActivity add = tap(categories.findViewById(R.id.btn_new_classify), AddClassifyActivity.class);

        ((EditText) add.findViewById(R.id.et_category)).setText("凉菜");
        add.findViewById(R.id.btn_save).performClick();

        await("the category saved", add::isFinishing);
        ClassifyAdapter2 adapter = (ClassifyAdapter2) ((RecyclerView) categories.findViewById(R.id.rv_classify)).getAdapter();
        await("the category listed", () -> adapter.getData().size() == 1);
        assertEquals("凉菜", ((ProductCategory) adapter.getData().get(0)).getCategoryName());
    }
}
