/*
 * Lists the store's cloud printers by name and leads to the screens that add or edit one. The list
 * is fetched on create, each row opens the detail screen for that printer, and the confirm button
 * opens the add screen. Both child screens use the same request code, and a RESULT_OK from either
 * one reloads the whole list.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.device;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityPrintManagerBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.PrintWrapBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PageParam;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Description 设备管理
 */
public class PrintManagerActivity extends BaseActivity {
    /**
     * Intent extra key under which the detail screen receives a printer as JSON.
     */
    public static final String KEY_PRINT = "KEY_PRINT";

    private ActivityPrintManagerBinding binding;
    private BaseQuickAdapter<PrintWrapBean.PrintDeviceBean, BaseViewHolder> mAdapter;
    /**
     * Used for both the add and the detail launch, so onActivityResult cannot tell them apart and
     * simply reloads.
     */
    private static final int REQUEST_CODE_UPDATE = 10001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrintManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("云打印机设置");
        initView();
        initData();
    }

    private void initData() {
        RxUtils.applySchedulers(
                ServiceManager.getDeviceService().getPrintDeviceList(new PageParam()))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<PrintWrapBean>(true) {
                    @Override
                    public void onSuccess(PrintWrapBean data) {
                        // Replaces the adapter's data with the returned list, so a reload does not
                        // duplicate rows.
                        mAdapter.setNewInstance(data.getData());
                    }
                });
    }

    private void initView() {
        binding.rlvDevice.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<PrintWrapBean.PrintDeviceBean, BaseViewHolder>(R.layout.item_device_print) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, PrintWrapBean.PrintDeviceBean bean) {
                holder.setText(R.id.text_name, bean.getName());
            }
        };
        binding.rlvDevice.setAdapter(mAdapter);
        // The row's bean is serialised into the intent by PrintDetailActivity.open, which launches
        // from the top activity, so the result returns here while this screen is on top.
        mAdapter.setOnItemClickListener((adapter, view, position) -> PrintDetailActivity.open(mAdapter.getData().get(position), REQUEST_CODE_UPDATE));
        binding.btnConfirm.setOnClickListener(v -> startActivityForResult(new Intent(this, PrintAddActivity.class), REQUEST_CODE_UPDATE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UPDATE && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
