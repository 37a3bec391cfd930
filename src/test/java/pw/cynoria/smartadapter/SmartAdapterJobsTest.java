package pw.cynoria.smartadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.databinding.ItemVideoClodeEmptyBinding;
import cn.dorvonor.sme.assistant.databinding.ItemVideoCloudHomeDeviceBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import pw.cynoria.smartadapter.adapter.SmartAdapter;
import pw.cynoria.smartadapter.entity.EMPTY;
import pw.cynoria.smartadapter.holder.SmartHolder;
import pw.cynoria.smartadapter.provider.BaseProvider;
import pw.cynoria.smartadapter.provider.SmartProvider;

/**
 * J124: the smart adapter as the video cloud screens use it: a provider per row type that binds
 * through its view binding, data changes, item clicks, single choice and the empty row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartAdapterJobsTest {

    private RecyclerView list;
    private SmartAdapter<ItemVideoCloudHomeDeviceBinding, String> adapter;

    @Before
    public void setUp() {
        list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setItemAnimator(null);
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(list);
        adapter = new SmartAdapter<>();
        adapter.getProxy().addProvider(new SmartProvider<ItemVideoCloudHomeDeviceBinding, String>(adapter) {
            @Override
            public void bind(SmartHolder<ItemVideoCloudHomeDeviceBinding> holder, String data, int position) {
                holder.getBinding().tvDeviceName.setText(data);
            }
        });
        list.setAdapter(adapter);
    }

    private List<String> shownNames() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemVideoCloudHomeDeviceBinding binding = ItemVideoCloudHomeDeviceBinding.bind(list.getChildAt(i));
            names.add(binding.tvDeviceName.getText().toString());
        }
        return names;
    }

    @Test
    public void rowsFollowTheDataAndClicksReportTheirItem() {
        adapter.refresh(Arrays.asList("Door", "Stove"));
        adapter.add("Till");
        assertEquals(Arrays.asList("Door", "Stove", "Till"), shownNames());

        List<String> clicked = new ArrayList<>();
        adapter.setOnClickListener(null, (a, holder, data, position, view) -> {
            clicked.add(position + ":" + data);
            return Unit.INSTANCE;
        });
        list.setAdapter(adapter);
        shownNames();
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("2:Till"), clicked);

        adapter.removeAt(0);
        assertEquals(Arrays.asList("Stove", "Till"), shownNames());
    }

    @Test
    public void withAMaximumOfOneCheckedItemCheckingAnotherUnchecksTheFirst() {
        adapter.refresh(Arrays.asList("A", "B", "C"));
        adapter.setMaxCheckCount(1, null);
        adapter.setCheck(0);
        adapter.setCheck(2);

        assertFalse(adapter.isCheck(0));
        assertTrue(adapter.isCheck(2));
        assertEquals(Arrays.asList("C"), adapter.getCheckDatas());
    }

    @Test
    public void anEmptyListShowsTheEmptyRowUntilDataArrives() {
        adapter.setEmptyProvider(new BaseProvider<SmartAdapter<ItemVideoCloudHomeDeviceBinding, String>, SmartHolder<ItemVideoClodeEmptyBinding>, ItemVideoClodeEmptyBinding, EMPTY>(adapter) {
            @Override
            public void bind(SmartHolder<ItemVideoClodeEmptyBinding> holder, EMPTY data, int position) {
            }
        }, EMPTY.INSTANCE);
        adapter.refresh(new ArrayList<>());
        assertEquals(1, adapter.getItemCount());
        assertEquals(-1, adapter.getDataIndex(0));

        adapter.refresh(Arrays.asList("Door"));
        assertEquals(Arrays.asList("Door"), shownNames());
    }
}
