package cn.dorvonor.sme.assistant.page.order;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.activity.OrderActivity;
import cn.dorvonor.sme.assistant.page.order.adapter.BoardAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;
import stub.merchant.OrderRoutes;

/** J020 (the table board: opening a table). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Test
    public void anOpenedTableWaitsForItsOrderOnTheBoard() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "面馆甲");
        MerchantState.Account shop = backend.state.accountsOfPhone(SP.getPhone()).get(0);
        OrderRoutes.addTable(shop, "大厅", "A1", 4);

        OrderActivity board = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "点餐", OrderActivity.class);
        await("the tables", () -> board.findViewById(R.id.rv) != null
                && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
        RecyclerView tables = board.findViewById(R.id.rv);
        BoardAdapter adapter = (BoardAdapter) tables.getAdapter();
        View tile = tile(tables, adapter);
        assertEquals("空桌", ((TextView) tile.findViewById(R.id.tv_amount)).getText().toString());

        tile.findViewById(R.id.cl).performClick();
        idle(200);
        DialogFragment empty = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("emptyTable");
        empty.requireView().findViewById(R.id.btn_open).performClick();
        idle(200);
        DialogFragment open = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("open");
        ((EditText) open.requireView().findViewById(R.id.et_number)).setText("3");
        open.requireView().findViewById(R.id.btn_submit).performClick();

        await("the table opened", () -> adapter.getItem(0).getOpen() != null && adapter.getItem(0).getOpen().size() == 1);
        assertEquals(board.getString(R.string.wait_order),
                ((TextView) tile(tables, adapter).findViewById(R.id.tv_amount)).getText().toString());
        assertEquals(Integer.valueOf(3), ((BoardAdapter) tables.getAdapter()).getItem(0).getOpen().get(0).getPeopleCount());
    }

    /** The board's first table as its adapter draws it. */
    private static View tile(RecyclerView tables, BoardAdapter adapter) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(tables, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }
}
