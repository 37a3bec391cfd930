package cn.dorvonor.sme.assistant.page.storeFood.fragment.home;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CreatePracticeGroupActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.DishHomeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.PracticeAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.PracticeManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.merchant.MerchantBackend;

/** Part 03's dish option jobs on the home tab's dish management: J016 (practices). */
@RunWith(RobolectricTestRunner.class)
public class DishOptionJobsTest {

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
}
