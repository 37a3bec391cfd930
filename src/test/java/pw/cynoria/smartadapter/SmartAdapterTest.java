package pw.cynoria.smartadapter;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.videocloud.VideoCloudTest.videoCloudOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.databinding.ItemVideoClodeEmptyBinding;
import cn.dorvonor.sme.assistant.databinding.ItemVideoCloudHomeDeviceBinding;
import cn.dorvonor.sme.assistant.videocloud.main.VideoCloudActivity;
import cn.dorvonor.sme.assistant.videocloud.main.connect.VideoCloudConnectFragment;

import com.belvilor.stub.BelviLorPlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pw.cynoria.smartadapter.adapter.SmartAdapter;
import pw.cynoria.smartadapter.entity.EMPTY;
import pw.cynoria.smartadapter.entity.ERROR;
import pw.cynoria.smartadapter.holder.SmartHolder;
import pw.cynoria.smartadapter.provider.BaseProvider;
import pw.cynoria.smartadapter.provider.SmartProvider;

/**
 * The smart adapter as the video cloud screens use it: from the merchant app's start, the connect
 * tab's device tree (item clicks, single choice, rows added and removed); then single choice and the empty row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartAdapterTest {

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

    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * From the merchant app's start: the video cloud's connect tab shows the device tree a level at a time; a
     * folder opens its level and joins the path, and the path's first step leads back to the top.
     */
    @Test
    @Config(application = BaseApplication.class)
    public void theVideoCloudDeviceTreeOpensAFolderAndItsPathLeadsBack() throws Exception {
        BelviLorPlatformServer platform = BelviLorPlatformServer.start();
        try {
            platform.addUser("kitchen", "s3cret");
            platform.addOrganization("org-1", "Kitchen", "");
            platform.addCamera("cam-1", "Stove camera", "org-1", 1);
            VideoCloudActivity cloud = videoCloudOf(platform);
            cloud.findViewById(R.id.navigation_video_cloud_connect).performClick();
            idle(0);
            VideoCloudConnectFragment connect = (VideoCloudConnectFragment) cloud.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_video_cloud).getChildFragmentManager().getPrimaryNavigationFragment();
            RecyclerView devices = connect.getBinding().rvDevice;
            RecyclerView path = connect.getBinding().rvPath;
            await("the top level", () -> names(devices).equals(Arrays.asList("Kitchen")));

            devices.getChildAt(0).performClick();
            await("the folder's cameras", () -> names(devices).equals(Arrays.asList("Stove camera")));
            assertEquals(Arrays.asList("全部", "Kitchen"), names(path));
            assertTrue(((SmartAdapter<?, ?>) path.getAdapter()).isCheck(1));

            path.getChildAt(0).performClick();
            idle(100);
            await("the top level again", () -> names(devices).equals(Arrays.asList("Kitchen")));
            assertEquals(Arrays.asList("全部"), names(path));
        } finally {
            platform.stop();
        }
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

    @Test
    public void aNewEmptyRowAfterTheOldOneIsDeletedLeavesTheErrorRowItsOwnView() {
        adapter.setEmptyProvider(emptyProvider(), EMPTY.INSTANCE);
        adapter.setErrorProvider(new BaseProvider<SmartAdapter<ItemVideoCloudHomeDeviceBinding, String>, SmartHolder<ItemVideoCloudHomeDeviceBinding>, ItemVideoCloudHomeDeviceBinding, ERROR>(adapter) {
            @Override
            public void bind(SmartHolder<ItemVideoCloudHomeDeviceBinding> holder, ERROR data, int position) {
                holder.getBinding().tvDeviceName.setText("Offline");
            }
        }, ERROR.INSTANCE);
        adapter.deleteEmptyProvider();
        adapter.setEmptyProvider(emptyProvider(), EMPTY.INSTANCE);
        adapter.refresh(new ArrayList<>());
        adapter.showError();

        assertEquals(Arrays.asList("Offline"), shownNames());
    }

    private BaseProvider<SmartAdapter<ItemVideoCloudHomeDeviceBinding, String>, SmartHolder<ItemVideoClodeEmptyBinding>, ItemVideoClodeEmptyBinding, EMPTY> emptyProvider() {
        return new BaseProvider<SmartAdapter<ItemVideoCloudHomeDeviceBinding, String>, SmartHolder<ItemVideoClodeEmptyBinding>, ItemVideoClodeEmptyBinding, EMPTY>(adapter) {
            @Override
            public void bind(SmartHolder<ItemVideoClodeEmptyBinding> holder, EMPTY data, int position) {
            }
        };
    }
}
