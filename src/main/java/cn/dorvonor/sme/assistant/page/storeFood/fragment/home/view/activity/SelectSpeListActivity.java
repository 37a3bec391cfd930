/*
 * Shows the specification list for picking one and returns the choice through EventBus instead of
 * an activity result. onCreate builds the adapter and click handler first, then fetches the list.
 * The entry whose name equals the "speName" extra is pre-marked as selected. A tap posts a
 * SpecSelectEvent with that entry's name and id and closes the screen, so the result reaches only
 * subscribers registered at that moment.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityListSpecSelectBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.SpecManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SelectSpeListActivity extends BaseActivity {
    private ActivityListSpecSelectBinding binding;
    private SpecListSelectAdapter specListSelectAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListSpecSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("选择规格");
        initUI();
        initData();
    }


    /**
     * The adapter must exist before initData, because the network callback writes straight into
     * it.
     */
    private void initUI() {
        specListSelectAdapter = new SpecListSelectAdapter(R.layout.item_select_spe);
        binding.mRecyclerView.setAdapter(specListSelectAdapter);
        specListSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The item is read back from the adapter at the tapped position. The event carries
                // both the display name and the id.
                SpecManageResp.ListBean listBean = (SpecManageResp.ListBean) adapter.getItem(position);
                SpecSelectEvent specSelectEvent = new SpecSelectEvent();
                specSelectEvent.speName = listBean.specName;
                specSelectEvent.id = listBean.id;
                EventBus.getDefault().post(specSelectEvent);
                // finish runs right after posting, so the caller gets exactly one event per tap.
                finish();
            }
        });
    }

    private void initData() {
        // If the extra is absent, speName is null and equals never matches, so no row is
        // pre-selected.
        String speName = getIntent().getStringExtra("speName");
        RxUtils.applySchedulers(ServiceManager.getApi().getSpecList())
                .subscribe(new RxObserver<SpecManageResp>(true) {
                    @Override
                    public void onSuccess(SpecManageResp response) {
                        ArrayList<SpecManageResp.ListBean> list = response.list;
                        // The whole list is scanned without stopping at the first hit. If two
                        // specs share the name, both are marked.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).specName.equals(speName)) {
                                list.get(i).select = true;
                            }
                        }
                        // The response list itself becomes the adapter's data, select flags
                        // included.
                        specListSelectAdapter.setNewInstance(response.list);
                    }
                });
    }
}
