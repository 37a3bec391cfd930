/*
 * Lists horn devices and opens the add and detail screens. initData fetches the list and hands it
 * to the adapter. Tapping a row opens HornDetailActivity with that device's id, and the confirm
 * button opens HornAddActivity; both use REQUEST_CODE_UPDATE. When either screen returns
 * RESULT_OK, onActivityResult calls initData again so the list shows the change.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.device;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityHornManagerBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HornWrapBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PageParam;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HornManagerActivity extends BaseActivity {

    /**
     * Intent extra key that HornDetailActivity also uses to read the device id.
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    /**
     * One request code serves both the add screen and the detail screen, so a RESULT_OK from
     * either triggers a reload.
     */
    private static final int REQUEST_CODE_UPDATE = 10001;
    private ActivityHornManagerBinding binding;

    private BaseQuickAdapter<HornWrapBean.HornDeviceBean, BaseViewHolder> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHornManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("云喇叭设置");
        initView();
        initData();
    }

    private void initData() {
        // Each load replaces the whole adapter list through setNewInstance, so reloading after an
        // edit does not duplicate rows.
        RxUtils.applySchedulers(ServiceManager.getDeviceService().getHornDeviceList(PageParam.INSTANCE))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<HornWrapBean>(true) {
                    @Override
                    public void onSuccess(HornWrapBean wrapBean) {
                        List<HornWrapBean.HornDeviceBean> deviceList = wrapBean.getDeviceList();
                        mAdapter.setNewInstance(deviceList);
                    }
                });
    }

    private void initView() {
        binding.btnConfirm.setOnClickListener(v -> {
            startActivityForResult(new Intent(HornManagerActivity.this, HornAddActivity.class), REQUEST_CODE_UPDATE);
        });

        binding.rlvDevice.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the device name.
        mAdapter = new BaseQuickAdapter<HornWrapBean.HornDeviceBean, BaseViewHolder>(R.layout.item_device_horn) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, HornWrapBean.HornDeviceBean item) {
                helper.setText(R.id.text_name, item.getName());
            }
        };
        binding.rlvDevice.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<HornWrapBean.HornDeviceBean> dataList = mAdapter.getData();
            // The position indexes the adapter's current data. HornDetailActivity.open launches
            // from the top activity, so the reload below depends on that being this screen.
            HornDetailActivity.open(dataList.get(position).getDeviceId(), REQUEST_CODE_UPDATE);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or any other result code, leaves the list as it is.
        if (REQUEST_CODE_UPDATE == requestCode && RESULT_OK == resultCode) {
            initData();
        }
    }
}
