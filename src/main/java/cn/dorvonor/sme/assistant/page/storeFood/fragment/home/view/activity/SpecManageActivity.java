/*
 * Manages the specification list: it loads specs, opens create or edit screens, deletes with
 * confirmation, and launches sorting. The list is fetched in loadData. It is fetched again
 * whenever a SpecDataEvent arrives on the main thread, which lets other screens trigger a refresh
 * after they save. EventBus registration in onCreate is paired with unregistration in onDestroy,
 * so no events are delivered to a destroyed instance. A deletion updates the local list only when
 * the server returns "1", without fetching again.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.SpecManageAdapter;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivitySpecBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.SpecManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecManageActivity extends BaseActivity {

    /**
     * Created in onCreate before initRv, which attaches listeners to it.
     */
    private SpecManageAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySpecBinding binding = ActivitySpecBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("规格管理");
        // Registration has to stay balanced with onDestroy; registering the same instance twice
        // would throw in EventBus.
        EventBus.getDefault().register(this);
        mAdapter = new SpecManageAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);
        initRv();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRv() {
        // Opens the editor in "edit" mode with the tapped spec's id and name.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SpecManageResp.ListBean item = mAdapter.getData().get(position);
            CreateSpeActivity.open(this, "edit", item.id, item.specName);
        });
        // Deletion waits for the dialog's confirm callback, so dismissing the dialog sends no
        // request.
        mAdapter.setOnDeleteListener(item -> {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setMessage("确定删除");
            commonDialog.setOnClickSureListener(() -> {
                String id = item.id;
                RxUtils.applySchedulers(ServiceManager.getApi().SpecDelete(id))
                        .subscribe(new RxObserver<String>() {

                            @SuppressLint("NotifyDataSetChanged")
                            @Override
                            public void onSuccess(String s) {
                                // Only a response of "1", in any letter case, counts as success.
                                // Any other reply leaves the list unchanged and shows nothing.
                                if (s.equalsIgnoreCase("1")) {
                                    ToastUtil.showShort("删除成功");
                                    // The item is removed by reference, and then the whole list is
                                    // redrawn.
                                    mAdapter.remove(item);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            });
            commonDialog.show();

        });
    }

    @SuppressLint("NonConstantResourceId")
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_add_spe:
                // "noEdit" with an empty id and name opens the editor for a new spec.
                CreateSpeActivity.open(SpecManageActivity.this, "noEdit", "", "");
                break;
            case R.id.btn_sort:
                Intent intent = new Intent(this, ClassifySortActivity.class);
                intent.putExtra("type","SpecSort");
                // The cast succeeds only if the adapter's runtime list is serializable. The sort
                // screen gets a serialized copy, not this list.
                intent.putExtra("data", (Serializable) mAdapter.getData());
                startActivity(intent);
                break;
        }
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, SpecManageActivity.class));
    }

    /**
     * Public and callable at any time. Each call replaces the adapter data with the fresh response
     * list.
     */
    public void loadData() {
        RxUtils.applySchedulers(ServiceManager.getApi().getSpecList())
                .subscribe(new RxObserver<SpecManageResp>(true) {
                    @Override
                    public void onSuccess(SpecManageResp response) {
                        mAdapter.setNewInstance(response.list);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecDataEvent(SpecDataEvent event) {
        loadData();
    }
}
