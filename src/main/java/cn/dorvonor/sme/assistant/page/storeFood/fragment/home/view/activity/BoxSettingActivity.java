/*
 * Shows the box list fetched from the API and marks the entry whose id matches the "boxId" extra
 * as selected. Tapping an entry posts a BoxSelectEvent with that entry's product name and id, then
 * closes the screen. The save button opens CreateBoxActivity. A BoxDataEvent reloads the list. The
 * activity is registered on the EventBus default instance in onCreate and unregistered in
 * onDestroy, so it only reacts to events while it exists.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivitySettingBoxBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.BoxManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 选择餐盒
 */
public class BoxSettingActivity extends BaseActivity {

    private BoxSettingAdapter boxSettingAdapter;
    private ActivitySettingBoxBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBoxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("餐盒设置");
        // The adapter has to exist before the response is handled, because onSuccess skips the
        // whole update while boxSettingAdapter is null.
        initRv();
        initData();
        initClick();
        // Registration comes last, so a BoxDataEvent cannot trigger initData before the list and
        // click handlers are set up.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The extra is read again on every call, so a reload caused by BoxDataEvent marks the same
        // entry again.
        String boxId = getIntent().getStringExtra("boxId");
        RxUtils.applySchedulers(ServiceManager.getApiService().getBoxList()).subscribe(new RxObserver<BoxManageResp>(true) {
            @Override
            public void onSuccess(BoxManageResp resp) {
                if (boxSettingAdapter != null) {
                    List<BoxManageResp.BoxInfo> list = resp.getList();
                    for (int i = 0; i < list.size(); i++) {
                        // For example, with boxId "3", only the item whose getId() equals "3" gets
                        // select set to true. All other items keep the select value the response
                        // built them with.
                        if (boxId.equals(list.get(i).getId())) {
                            list.get(i).select = true;
                        }

                    }
                    // setList replaces the adapter's whole data set with the freshly fetched list
                    // rather than adding to it.
                    boxSettingAdapter.setList(list);
                }

            }
        });
    }


    private void initRv() {
        boxSettingAdapter = new BoxSettingAdapter(R.layout.item_select_spe);
        binding.mRecyclerView.setAdapter(boxSettingAdapter);
        boxSettingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                BoxManageResp.BoxInfo item = (BoxManageResp.BoxInfo) adapter.getItem(position);
                BoxSelectEvent boxSelectEvent = new BoxSelectEvent();
                boxSelectEvent.speName = item.getProduct_name();
                boxSelectEvent.boxId = item.getId();
                // The picked box is handed back through the bus and not through an activity
                // result. finish() then returns to the previous screen.
                EventBus.getDefault().post(boxSelectEvent);
                finish();
            }
        });
    }

    private void initClick() {
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BoxSettingActivity.this, CreateBoxActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the reload and the adapter update
     * start from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxDataEvent(BoxDataEvent boxDataEvent) {
        initData();
    }
}
